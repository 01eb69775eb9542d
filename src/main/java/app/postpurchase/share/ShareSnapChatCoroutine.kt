/*
 * Sends an image through a send intent aimed at a fixed activity class. The URI is looked up in
 * the caller's context, then the intent is emitted on the main dispatcher.
 */
package app.postpurchase.share

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PurchaseSuccessViewModel.shareSnapChat() {
    // This is the same image resource that the story share uses.
    val drawableId: Int = R.drawable.insta_story_clean
    val uri = shareHelper!!.getUri(drawableId)
    withContext(Dispatchers.Main) {
        // the share helper must still be set when the intent is built
        shareHelper!!
        launchIntentEvent.emit(
            Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Naming both the package and the class makes the intent explicit, so it goes
                // straight to that activity.
                setClassName(
                    "com.snapchat.android",
                    "com.snapchat.android.LandingPageActivity",
                )
            }
        )
    }
}
