/*
 * Fades in the marked-location button after layout and computes a target Y position in pixels,
 * which is passed with the view to the end-of-animation consumer.
 */
package app.ui.callbacks

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.Button
import app.auth2.AnimatorCallbacks
import app.auth2.dpToPx
import app.checkout.AnimationEndConsumer
import com.app.tgtg.R

class ButtonLayoutListener(private val view: LocationPickerView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val button: Button = view.findViewById<Button>(R.id.btnUseMarkedLocation)
        // The listener removes itself first, so later layout passes do not restart the fade.
        button.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        val anchorView: View
        val extraDp: Int
        // A bottom of 0 means the button has no layout position yet, so the current-location text
        // view becomes the anchor, with a larger gap.
        if (view.findViewById<View>(R.id.btnUseMarkedLocation).getBottom() == 0) {
            anchorView = view.findViewById<View>(R.id.tvUseCurrentLocationBtn)
            extraDp = 80
        } else {
            anchorView = view.findViewById<View>(R.id.btnUseMarkedLocation)
            extraDp = 12
        }
        // For example, an anchor bottom of 500 px with dpToPx(12) returning 36 gives a targetY of
        // 536.
        val targetY: Int = anchorView.getBottom() + dpToPx(extraDp)
        val animator: ViewPropertyAnimator = view.findViewById<View>(R.id.btnUseMarkedLocation).animate().alpha(1.0f)
        val callbacks: AnimatorCallbacks = AnimatorCallbacks()
        callbacks.endCallback = AnimationEndConsumer(view, targetY, 2)
        animator.setListener(callbacks).start()
    }
}
