/*
 * Maps each server payment type to its title string and icon drawable, so a screen can show a
 * method from its type alone.
 */
package com.app.tgtg.model.remote.payment

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/**
 * The kind of a payment method as the server names it. FAKE_DOOR is a method that is shown but
 * not yet offered, VOUCHER pays with a voucher of the user.
 */
@Serializable
enum class PaymentType(val titleResId: Int, val iconResId: Int) {
    /**
     * Only the constant names are serialized; the two resource ids are not part of the JSON and
     * may change freely.
     */
    CREDITCARD(R.string.payment_type_credit_card, R.drawable.ic_credit_card),
    GOOGLEPAY(R.string.payment_type_google_pay, R.drawable.ic_payment_google_pay),
    BCMCCARD(R.string.payment_type_bancontact, R.drawable.ic_payment_bancontact),
    IDEAL(R.string.payment_type_ideal, R.drawable.ic_payment_ideal),
    BLIK(R.string.payment_type_blik, R.drawable.ic_payment_blik),
    PAYPAL(R.string.payment_type_paypal, R.drawable.ic_payment_paypal),
    MBWAY(R.string.payment_type_mbway, R.drawable.ic_payment_mbway),
    VOUCHER(R.string.payment_type_voucher, R.drawable.ic_voucher_circle),
    FAKE_DOOR(R.string.payment_type_fake_door, R.drawable.ic_payment_other)
}
