/*
 * One-shot layout listener that removes itself and pads the scroll view's bottom by the info
 * panel's measured height.
 */
package app.itemview.animation

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.updatePadding
import app.ui.binding.ItemDetailViews

class ScrollToBottomLayoutListener(val view: View, val binding: ItemDetailViews) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.scrollView.updatePadding(bottom = binding.infoLayout.height)
    }
}
