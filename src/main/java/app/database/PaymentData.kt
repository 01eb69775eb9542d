package app.database

import payment.DialogBuilderHolder

/**
 * Pairs a payment id with the dialog state used for that payment.
 */
data class PaymentData(
    val paymentId: String,
    val state: DialogBuilderHolder
)
