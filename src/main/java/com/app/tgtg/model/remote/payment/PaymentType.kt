package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/**
 * The kind of a payment method as the server names it. FAKE_DOOR is a method that is shown but
 * not yet offered, VOUCHER pays with a voucher of the user.
 */
@Serializable
enum class PaymentType {
    CREDITCARD,
    GOOGLEPAY,
    BCMCCARD,
    IDEAL,
    BLIK,
    PAYPAL,
    MBWAY,
    VOUCHER,
    FAKE_DOOR
}
