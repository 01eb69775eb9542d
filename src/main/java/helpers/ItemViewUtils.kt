/*
 * Each member passes its arguments unchanged to the top-level function of the same name in
 * app.auth2 and returns its result. The behaviour, including null handling, is therefore that of
 * app.auth2.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.app.tgtg.model.remote.item.response.Item

/**
 * The item view helpers of app.auth2 (ViewUtilsKt) under the name the map cards call them by.
 */
object ItemViewUtils {
    fun cancelImageLoad(imageView: ImageView) = app.auth2.cancelImageLoad(imageView)

    fun loadCircleImage(activity: Activity, url: String?, imageView: ImageView) =
        app.auth2.loadCircleImage(activity, url, imageView)

    /**
     * The context may be null here, unlike in the stock helpers.
     */
    fun getItemDisplayName(context: Context?, item: Item): String = app.auth2.getItemDisplayName(context, item)

    fun getStockLabel(context: Context, item: Item): String = app.auth2.getStockLabel(context, item)

    fun getStockIconDrawable(context: Context, item: Item): Drawable? = app.auth2.getStockIconDrawable(context, item)
}
