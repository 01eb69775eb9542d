/*
 * Shares a fixed feed image to the Instagram app's share handler. It emits a send intent through
 * the view model's launchIntentEvent, with the image URI resolved first and the emit done on the
 * main dispatcher.
 */
package app.postpurchase.share

import android.content.ComponentName
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PurchaseSuccessViewModel.shareInstagramFeed() {
    val drawableId: Int = R.drawable.insta_feed_clean
    // This runs before the dispatcher switch, so getUri runs in the caller's context; the `!!`
    // throws if shareHelper is null.
    val uri = shareHelper!!.getUri(drawableId)
    withContext(Dispatchers.Main) {
        // the share helper must still be set when the intent is built
        shareHelper!!
        launchIntentEvent.emit(
            Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Setting both the package and an explicit component pins the target, so only that
                // activity can receive the intent.
                setPackage("com.instagram.android")
                setComponent(
                    ComponentName(
                        "com.instagram.android",
                        "com.instagram.share.handleractivity.ShareHandlerActivity",
                    )
                )
            },
        )
    }
}

/** [shareInstagramFeed] as a coroutine body for Java callers' `launch`. */
class ShareInstagramFeedCoroutine(
    private val model: PurchaseSuccessViewModel,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope and runs the share, so this object can be passed wherever a suspend
     * (CoroutineScope) -> Unit block is expected.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = model.shareInstagramFeed()
}
