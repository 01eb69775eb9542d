package app.orderview

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.app.tgtg.activities.orderview.OrderActivity

/** Once the collection confirmation is laid out, stops listening and scrolls it into view. */
class CollectionLayoutListener(
    val observed: View,
    val activity: OrderActivity,
    val target: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        observed.viewTreeObserver.removeOnGlobalLayoutListener(this)
        target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height))
    }
}
