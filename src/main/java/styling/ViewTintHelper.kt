/*
 * Applies a single solid tint color to an ImageView.
 */
package styling

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the image of the checkout sheet's quantity buttons. */
object ViewTintHelper {
    fun setTint(view: ImageView, color: Int) {
        // ImageViewCompat applies the tint across SDK versions, and valueOf uses the same color
        // for every state.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }
}
