/*
 * Records item impressions for analytics and hands them to a batch poster on a timer. One instance
 * is shared through the companion's ThreadSafeLazy and acts as a coroutine scope on the main
 * dispatcher. A list cell calls checkViewForImpression, which uses the pendingImpressions map to
 * avoid counting the same item twice. It requires the view to be at least 80% visible both before
 * and after a 300 ms wait, then calls addImpression to store a row in the local impression table.
 * A timer calls postImpressions every 20 seconds, starting immediately.
 */
package app.analytics2

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import app.auth2.DateCache
import app.auth2.ThreadSafeLazy
import app.parcel.BooleanParcelable
import app.settings.AppSettings2.appsettings
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

/**
 * The constructor argument is kept for database access and is separate from the
 * ImpressionContextType parameters that later methods also call context.
 */
class ItemImpressionManager(val context: Context) : CoroutineScope {

    /**
     * Every launch made in this class runs on the main thread under the shared Job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    companion object : ThreadSafeLazy<ItemImpressionManager, Context>(::ItemImpressionManager)

    private var scope: Job = Job()
    /**
     * Keys are the item id followed by the chip or token, or an empty string when that is null. An
     * entry stays after its impression is recorded, so the same key is skipped until
     * clearImpressions runs.
     */
    val pendingImpressions = LinkedHashMap<String, Item>()
    var postingSuspended = false

    init {
        val timer = Timer("postImpressions", false)
        val task = object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, and launch moves the
                // postImpressions call onto the main dispatcher.
                launch { postImpressions(this@ItemImpressionManager) }
            }
        }
        // The timer thread is not a daemon. The task first runs with no delay and then once every
        // 20,000 ms.
        timer.scheduleAtFixedRate(task, 0, 20_000L)
    }

    // A view counts as seen when at least 80% of its area is on screen.
    private fun isViewMostlyVisible(view: View?): Boolean {
        if (view == null) return false
        if (view.isShown) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val global = Rect()
            view.getGlobalVisibleRect(global)
            // The share is visible area over full area. A 100×200 view whose visible part is
            // 100×160 gives 16000 / 20000 × 100 = 80, so it counts as seen.
            val area = (global.height() * global.width()).toDouble()
            val total = view.height * view.width
            if ((100 * area / total).toInt() >= 80) {
                return true
            }
        }
        return false
    }

    fun addImpression(item: Item, context: ImpressionContextType,
                      contextValue: String?, position: Int, page: Int, token: String?) {
        Log.d("ItemImpressionManager", "Adding Impression: ${item.store.storeNameAndBranch}, " +
                "(${context.name}) deeplink:$token")

        launch {
            val dao = LocalDatabase
                .getInstance(this@ItemImpressionManager.context)
                .impressionDao()

            // A new session starts after 10 minutes without one.
            var now = appsettings.getLong("session", 0)
            val millis = System.currentTimeMillis()
            // The start time is written only when a new session begins, so the id changes 600,000
            // ms after the stored start. With a stored start of 1,000,000 and a current time of
            // 1,500,000, the difference is 500,000 and the id stays "1000000".
            if (now == 0L || millis - now >= 600_000L) {
                now = millis
                appsettings.edit().putLong("session", millis).apply()
            }

            dao.insert(ImpressionEntity(
                sessionId = now.toString(),
                timeStampUtc = DateCache.currentDate(),
                timeStampLocal = DateCache.currentTime(),
                itemId = item.information.itemId!!,
                contextType = context,
                itemStock = item.itemsAvailable,
                discoverBucketId = contextValue,
                itemPositionHorizontal = position,
                itemPositionVertical = page,
                coverPictureId = item.information.coverPicture.pictureId,
                logoPictureId = item.information.logoPicture.pictureId,
                deeplinkId = token,
                platform = if (appsettings.getBoolean("_googlePlayAvailable", false)) "Android" else "Huawei",
                version = "22.6.11",
                storeName = item.store.storeNameAndBranch
            ))
        }
    }

    fun checkViewForImpression(
        item: Item,
        view: View?,
        context: ImpressionContextType,
        position: Int,
        page: Int,
        chip: String?
    ) {
        val itemId = item.information.itemId ?: return
        val key = itemId + (chip ?: "")
        // This check runs before the coroutine starts, so a key that is already pending is not
        // checked again for visibility.
        if (pendingImpressions.containsKey(key)) return

        launch {
            if (!isViewMostlyVisible(view)) {
                return@launch
            }

            // The key is reserved before the delay, so repeated calls during the 300 ms wait
            // return at the check above.
            pendingImpressions[key] = item

            delay(300L)
            if (isViewMostlyVisible(view)) {
                addImpression(item, context, chip, position, page, null)
            } else {
                // Removing the key lets a later scroll check the same item again.
                removeImpression(item, chip)
            }
        }
    }

    /**
     * The key is built the same way as in checkViewForImpression. Values that are not an Item are
     * ignored.
     */
    fun removeImpression(item: BooleanParcelable, disableToken: String?) {
        if (item !is Item) return
        val item2 = item
        pendingImpressions.remove(item2.information.itemId!! + (disableToken ?: ""))
    }

    fun clearImpressions() {
        pendingImpressions.clear()
    }
}
