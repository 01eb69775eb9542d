/*
 * Decoded by constant name, so the server's state value must match one of these names exactly.
 */
package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

/**
 * Outcome of adding a voucher by its code.
 */
@Serializable
enum class AddVoucherState {
    OK,
    NOT_VALID,
    EXPIRED,
    NO_ITEMS_LEFT_IN_CAMPAIGN,
    NO_SEATS_LEFT,
    USER_NOT_ELIGIBLE
}
