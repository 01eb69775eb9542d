/*
 * A Glide listener that sets the layer type of the target ImageView according to how the load
 * ended. Both callbacks return false, which leaves the event unconsumed, so Glide still sets the
 * resource or the error drawable itself.
 */
package app.images

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Vector pictures are drawn with a software layer (a PictureDrawable can't be drawn on a hardware
 * canvas); a failed load leaves the view on its normal layer.
 */
class PictureRequestListener : RequestListener<PictureDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        imageView(target)?.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // A successful vector load switches the view to a software layer before Glide places the
        // drawable into it.
        imageView(target)?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    /**
     * Only an ImageViewTarget exposes a view; for any other target this is null and both callbacks
     * change nothing.
     */
    private fun imageView(target: Target<PictureDrawable>): ImageView? = (target as? ImageViewTarget<*>)?.view
}
