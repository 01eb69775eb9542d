package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.Serializable

/**
 * Which stores a voucher can be used in: all (NONE), only the listed ones (WHITELIST), or all but
 * the listed ones (BLACKLIST).
 */
@Serializable
enum class FilterType {
    NONE,
    WHITELIST,
    BLACKLIST
}
