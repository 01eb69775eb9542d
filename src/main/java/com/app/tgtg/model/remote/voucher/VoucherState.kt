/*
 * Pairs each voucher state with the string resource of its label and the color resource of its
 * banner.
 */
package com.app.tgtg.model.remote.voucher

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/**
 * Where a voucher of the user stands: PENDING before its start date, ACTIVE while it can pay,
 * then EXPIRED, or USED_UP once it covers no more items.
 */
@Serializable
enum class VoucherState(val stateString: Int, val bannerColor: Int) {
    PENDING(R.string.voucher_state_pending, R.color.voucher_banner_pending),
    ACTIVE(R.string.voucher_state_active, R.color.voucher_banner_active),
    /**
     * EXPIRED and USED_UP share the inactive banner color, so only the label tells them apart.
     */
    EXPIRED(R.string.voucher_state_expired, R.color.voucher_banner_inactive),
    USED_UP(R.string.voucher_state_used_up, R.color.voucher_banner_inactive)
}
