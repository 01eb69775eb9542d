/*
 * valueOf gives every view state the same colour, and ImageViewCompat applies the tint across API
 * levels.
 */
package app.util

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the image with one colour (a colour int, not a resource id). */
fun ImageView.tint(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
