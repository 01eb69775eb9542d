/*
 * viewType values must stay distinct, as the adapter tells rows apart by them.
 */
package com.app.tgtg.model.remote.payment

/**
 * The rows of the payment options list; viewType is the adapter's view type for the row.
 */
enum class ListOptionType(val viewType: Int) {
    PAYMENT_OPTION(0),
    HEADER(1)
}
