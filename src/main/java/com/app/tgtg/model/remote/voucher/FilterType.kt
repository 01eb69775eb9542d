/*
 * Names how a voucher's store filter applies. filterString is the string resource id of each
 * kind's label, and the JSON value is the constant's name.
 */
package com.app.tgtg.model.remote.voucher

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/**
 * Which stores a voucher can be used in: all (NONE), only the listed ones (WHITELIST), or all but
 * the listed ones (BLACKLIST).
 */
@Serializable
enum class FilterType(val filterString: Int) {
    NONE(R.string.voucher_filter_none),
    WHITELIST(R.string.voucher_filter_whitelist),
    BLACKLIST(R.string.voucher_filter_blacklist)
}
