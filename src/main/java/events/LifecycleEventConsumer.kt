/*
 * Each MarginInsets value from the RxJava stream reaches accept. Only kind 8 acts; any other kind
 * leaves every view as it is. The target is cast to RecommendationActivity without a check, so a
 * kind 8 consumer must be given that activity.
 */
package events

import app.auth2.addToBottomMargin
import app.obnedor.common.BaseActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Applies a screen's window insets as they change; kind picks the screen. Kind 8: the
 * recommendation preferences screen, whose toolbar moves below the status bar and whose save
 * button stays above the navigation bar.
 */
class LifecycleEventConsumer(private val target: Any, private val kind: Int) :
    Consumer<BaseActivity.MarginInsets> {

    override fun accept(insets: BaseActivity.MarginInsets) {
        when (kind) {
            8 -> {
                val activity = target as RecommendationActivity
                // Only the top padding changes: a top padding of 8 with a topOffset of 24 becomes
                // 32, and the other sides keep their values.
                val toolbar = activity.binding.toolbar.root
                // The offsets are the changes since the previous insets, so repeated emissions do
                // not add the same inset twice.
                toolbar.setPadding(
                    toolbar.paddingLeft,
                    toolbar.paddingTop + insets.topOffset,
                    toolbar.paddingRight,
                    toolbar.paddingBottom
                )
                // The save button's bottom margin grows by the bottom offset through
                // addToBottomMargin.
                addToBottomMargin(activity.binding.btnPositive, insets.bottomOffset)
            }
        }
    }
}
