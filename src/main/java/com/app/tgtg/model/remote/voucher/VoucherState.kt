package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

/**
 * Where a voucher of the user stands: PENDING before its start date, ACTIVE while it can pay,
 * then EXPIRED, or USED_UP once it covers no more items.
 */
@Serializable
enum class VoucherState {
    PENDING,
    ACTIVE,
    EXPIRED,
    USED_UP
}
