/*
 * kotlinx serialization encodes each constant by its name, so renaming a constant changes what is
 * sent to the server.
 */
package app.discover4

import kotlinx.serialization.Serializable

/**
 * How a discover bucket is shown; sent by name in the supported buckets of a discover request.
 */
@Serializable
enum class DisplayType {
    CAROUSEL,
    DONATION,
    HOW_IT_WORKS,
    JOB_APPLICATION,
    MANAGE_PREFERENCES,
    ENABLE_PREFERENCES,
    RATE_ORDER,
    SOLD_OUT,
    ALMOST_SOLD_OUT,
    NOTHING_NEARBY,
    NOT_LIVE_HERE,
    CATEGORY,
    CLASSIC,
    FAVORITES,
    RECOMMENDATIONS,
    PREFERENCES,
    LOGO_ONLY
}
