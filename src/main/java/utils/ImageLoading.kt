/*
 * Glide.with rejects a destroyed activity, so both states are checked before the request is built.
 */
package utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at url into imageView, unless the activity is finishing or destroyed. */
fun loadWithGlide(activity: Activity, url: String, imageView: ImageView) {
    if (activity.isFinishing || activity.isDestroyed) return
    Glide.with(activity).load(url).into(imageView)
}
