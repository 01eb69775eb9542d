package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds what the purchase-success share buttons hand to other apps: a uri for one of the app's
 * share images and the plain-text share of the purchase link.
 */
class ShareHelper(val context: Context) {

    /** A uri other apps can open for the drawable [drawableId] of this app. */
    fun getUri(drawableId: Int): Uri {
        val resources = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(drawableId))
            .appendPath(resources.getResourceTypeName(drawableId))
            .appendPath(resources.getResourceEntryName(drawableId))
            .build()
    }

    /** The plain-text share of the link [url]; its observer wraps it in the system chooser. */
    fun createShareIntent(url: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
}
