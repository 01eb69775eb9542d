package app.discover2

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ContentLayoutBinding
import com.app.tgtg.activities.main.MainActivity

class GlobalLayoutHeightListener(
    private val view: View,
    private val target: DiscoverFragment,
    private val binding: ContentLayoutBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters once the banner has its height, so the list is padded by the insets and the
        // banner's height (TopMarginConsumer) on every insets value from then on.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val activity = target.requireActivity() as MainActivity
        val subscription = activity.marginEmmitter.subscribe(TopMarginConsumer(target, (binding.root as ConstraintLayout).height, activity))
        // The subscription lives with the fragment's view and is disposed in its onDestroyView.
        target.disposeMargin = { subscription.dispose() }
    }
}
