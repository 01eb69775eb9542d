/*
 * Sends a fixed story image to Instagram's add-to-story action. The URI is resolved in the
 * caller's context and the intent is emitted on the main dispatcher.
 */
package app.postpurchase.share

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PurchaseSuccessViewModel.shareInstagramStory() {
    val drawableId: Int = R.drawable.insta_story_clean
    val uri = shareHelper!!.getUri(drawableId)
    withContext(Dispatchers.Main) {
        // the share helper must still be set when the intent is built
        shareHelper!!
        launchIntentEvent.emit(
            Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uri, "image/*")
                // Assigning flags replaces any flags set before; this one lets the receiving app
                // read the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                setPackage("com.instagram.android")
            }
        )
    }
}
