/*
 * Defines the four discover bucket kinds. Each one holds a SupportedBucket that names the kind and
 * lists the display types it can use. SupportedBucketLookup, kept in the companion, collects these
 * entries for every constant, so a new constant is picked up without other changes.
 */
package app.discover4

import com.app.tgtg.model.remote.discover.request.SupportedBucket

enum class BucketType(val supportedBucket: SupportedBucket) {

    ACTION(
        SupportedBucket(
            "ACTION", ArrayList(
                listOf(
                    DisplayType.CAROUSEL,
                    DisplayType.DONATION,
                    DisplayType.HOW_IT_WORKS,
                    DisplayType.JOB_APPLICATION,
                    DisplayType.MANAGE_PREFERENCES,
                    DisplayType.ENABLE_PREFERENCES,
                    DisplayType.RATE_ORDER
                )
            )
        )
    ),
    /**
     * Covers state headers such as sold out or nothing nearby, as opposed to item lists.
     */
    HEADER(
        SupportedBucket(
            "HEADER",
            ArrayList(
                listOf(
                    DisplayType.SOLD_OUT,
                    DisplayType.ALMOST_SOLD_OUT,
                    DisplayType.NOTHING_NEARBY,
                    DisplayType.NOT_LIVE_HERE
                )
            )
        )
    ),
    ITEM(
        SupportedBucket(
            "ITEM",
            ArrayList(
                listOf(
                    DisplayType.CATEGORY,
                    DisplayType.CLASSIC,
                    DisplayType.FAVORITES,
                    DisplayType.RECOMMENDATIONS,
                    DisplayType.PREFERENCES
                )
            )
        )
    ),
    /**
     * Accepts only a single display type, LOGO_ONLY.
     */
    STORE(
        SupportedBucket(
            "STORE",
            ArrayList(
                listOf(
                    DisplayType.LOGO_ONLY
                )
            )
        )
    );

    class SupportedBucketLookup {
        /**
         * Each call builds a new list in declaration order: ACTION, HEADER, ITEM, STORE. The
         * SupportedBucket instances in it are the same ones the constants hold.
         */
        fun getAll(): ArrayList<SupportedBucket> {
            val result: ArrayList<SupportedBucket> = ArrayList()
            for (bt: BucketType in BucketType.values()) {
                result.add(bt.supportedBucket)
            }
            return result
        }
    }

    companion object {
        val supportedBucketLookup: SupportedBucketLookup = SupportedBucketLookup()
    }
}
