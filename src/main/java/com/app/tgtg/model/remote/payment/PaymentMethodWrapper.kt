/*
 * Wraps a list row for the adapter; itemType forwards the row type's view type, and header rows
 * carry no payment method.
 */
package com.app.tgtg.model.remote.payment

/**
 * A row of the payment options list: a payment method, or a section header without one.
 */
data class PaymentMethodWrapper(
    val paymentMethods: PaymentMethods?,
    val type: ListOptionType
) {
    val itemType: Int
        get() = type.viewType
}
