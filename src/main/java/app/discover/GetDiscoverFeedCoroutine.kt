/*
 * Returns the discover feed for ItemRepository, reusing the DiscoverSection cached in userSession
 * when it is still valid and otherwise fetching all supported buckets and mapping them to display
 * items. When the cache is reused, only the favorites are fetched again, through
 * loadFavoriteBucket, and copied into the cached section. A fresh section starts with a
 * LocationItem and then follows the server's bucket order. Buckets whose type or display type
 * matches no branch are dropped. The state shared across calls is userSession.session,
 * userSession.userId and the static UserSession.lastRefreshTime, which is only stamped after a
 * full load completes.
 */
package app.discover

import app.feed.FeedCallback
import app.database.UserSession as UserDataManager
import app.discover4.AlmostSoldOutItem
import app.discover4.BucketType
import app.discover4.CareersItem
import app.discover4.CarouselItem
import app.discover4.DiscoverBucket2
import app.discover4.DiscoverSection
import app.discover4.DonationItem
import app.discover4.LocationItem
import app.discover4.NoRecommendationItem
import app.discover4.NotLiveHereItem
import app.discover4.NothingWithinDistanceItem
import app.discover4.RatingItem
import app.discover4.RecommendationPreferencesItem
import app.discover4.SupermarketBucketItem
import app.session.UserSession
import app.settings.AppSettings2
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ItemRepository.getDiscoverFeed(forceRefresh: Boolean, callback: FeedCallback?): DiscoverSection? {
    // The cached feed is reused unless it is empty, stale or belongs to another user
    val shouldRefresh = if (forceRefresh) {
        true
    } else {
        val cache = userSession.session
        // The cache counts as usable only if a section exists, its items are null or non-empty,
        // and a refresh has been stamped. An empty items list therefore forces a full reload.
        if ((cache != null && (cache.items == null || cache.items!!.isNotEmpty())) && UserSession.lastRefreshTime != 0L) {
            if (userSession.userId != UserDataManager.instance.user.userId) {
                // The stored user id is updated here, so the refresh after a user switch happens
                // once; the other user's feed is dropped, so a failed refresh cannot serve it.
                userSession.userId = UserDataManager.instance.user.userId
                userSession.session = null
                true
            } else {
                // The cache is stale only when the elapsed time is strictly greater than
                // TIMEOUT_MILLIS; exactly equal still counts as fresh.
                System.currentTimeMillis() - UserSession.lastRefreshTime > UserSession.TIMEOUT_MILLIS
            }
        } else {
            true
        }
    }
    // Even with a fresh cache, a latitude or longitude of exactly 0.0 forces a full reload,
    // because this check needs both to be non-zero.
    if (!shouldRefresh && AppSettings2.getLatitude() != 0.0 && AppSettings2.getLongitude() != 0.0) {
        val favorites = loadFavoriteBucket(callback)
        if (favorites != null) {
            userSession.session?.items?.forEach {
                // Matching here uses displayType only, while loadFavoriteBucket also requires an
                // ITEM bucket type.
                if (it is DiscoverBucket && it.displayType == "FAVORITES") {
                    it.items = favorites.items
                }
            }
        }
        return userSession.session
    }
    // The network call runs on the IO dispatcher. loadBuckets switches to Main on its own for the
    // favorites callback.
    val response = withContext(Dispatchers.IO) {
        loadBuckets(BucketType.supportedBucketLookup.getAll(), callback)
    }
    val section = DiscoverSection(ArrayList(), response.itemAvailabilityStatus)
    section.items!!.add(LocationItem())
    response.discoverBuckets.forEach { bucket ->
        when {
            // Branches are chosen by comparing bucketType with the BucketType enum names, so
            // buckets with any other type add nothing.
            bucket.bucketType == BucketType.ACTION.name -> when (bucket.displayType) {
                "CAROUSEL" -> {
                    val items = ArrayList<DiscoverBucket2>()
                    // Inside this loop, return@forEach leaves only the current action's lambda. A
                    // HOW_IT_WORKS action is skipped, and any display type other than
                    // JOB_APPLICATION adds nothing.
                    bucket.actions?.forEach { action ->
                        when (action.displayType) {
                            "JOB_APPLICATION" -> if (userRepository.shouldShowCareersCard()) {
                                items.add(CareersItem(action))
                            }
                            "HOW_IT_WORKS" -> return@forEach
                        }
                    }
                    // A carousel whose actions produced no cards is not added at all.
                    if (items.isNotEmpty()) {
                        section.items!!.add(CarouselItem(items))
                    }
                }
                "HOW_IT_WORKS" -> return@forEach
                "JOB_APPLICATION" -> if (userRepository.shouldShowCareersCard()) {
                    section.items!!.add(CarouselItem(arrayListOf<DiscoverBucket2>(CareersItem(bucket))))
                }
                "DONATION" -> if (bucket.donation != null) {
                    section.items!!.add(DonationItem(bucket))
                }
                "ENABLE_PREFERENCES" -> section.items!!.add(RecommendationPreferencesItem(bucket))
                "MANAGE_PREFERENCES" -> section.items!!.add(NoRecommendationItem(bucket))
                "RATE_ORDER" -> {
                    // Dismissed orders are read as one string. An order is hidden if its id occurs
                    // anywhere within that string. When the string is absent, every rating bucket
                    // is shown.
                    val orders = AppSettings2.appsettings.getString("_orderratingdismissed", null)
                    if (orders == null) {
                        section.items!!.add(RatingItem(bucket))
                    } else {
                        // ratingOrder is force-unwrapped, so a rating bucket without an order
                        // throws, but only once a dismissed string exists.
                        val orderId = bucket.ratingOrder!!.orderId
                        if (!orders.contains(orderId)) {
                            section.items!!.add(RatingItem(bucket))
                        }
                    }
                }
            }
            bucket.bucketType == BucketType.HEADER.name -> when (bucket.displayType) {
                "SOLD_OUT" -> section.items!!.add(AlmostSoldOutItem(bucket, true))
                "ALMOST_SOLD_OUT" -> section.items!!.add(AlmostSoldOutItem(bucket, false))
                "NOTHING_NEARBY" -> section.items!!.add(NothingWithinDistanceItem(bucket))
                "NOT_LIVE_HERE" -> section.items!!.add(NotLiveHereItem(bucket))
            }
            bucket.bucketType == BucketType.ITEM.name -> if (bucket.displayType == "RECOMMENDATIONS") {
                // The key is prefixed with the user id; for example, user id 42 gives
                // "42recommendationPreferencesSaved". Both branches add the bucket unchanged.
                UserDataManager.instance.user.userId.let {
                    AppSettings2.usersettings.edit()
                        .putBoolean("${it}recommendationPreferencesSaved", true).apply()
                }
                section.items!!.add(bucket)
            } else {
                section.items!!.add(bucket)
            }
            bucket.bucketType == BucketType.STORE.name -> section.items!!.add(
                SupermarketBucketItem(
                    bucket
                )
            )
        }
    }
    // These lines are reached only if loadBuckets returns. If it throws, the exception propagates,
    // and the old timestamp and session stay in place, except for the clearing done on a user
    // switch.
    UserSession.lastRefreshTime = System.currentTimeMillis()
    userSession.session = section
    return section
}
