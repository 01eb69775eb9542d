package app.database

import payment.PaymentState

/**
 * Pairs a payment id with the state of that payment.
 */
data class PaymentData(
    val paymentId: String,
    val state: PaymentState
)
