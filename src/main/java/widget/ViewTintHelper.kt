/*
 * A static, null-tolerant wrapper for Java callers; ImageViewCompat applies the tint on every API
 * level, and a null tint removes it.
 */
package widget

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints the image of a view that may be missing (then nothing happens). */
object ViewTintHelper {
    @JvmStatic
    fun applyTint(view: ImageView?, tint: ColorStateList?) {
        if (view != null) {
            ImageViewCompat.setImageTintList(view, tint)
        }
    }
}
