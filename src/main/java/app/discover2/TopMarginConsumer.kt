/*
 * Applies new window insets to the discover screen. Visible banners move below the top inset, and
 * the list is padded between the top inset plus offset and the bottom inset plus the navigation
 * bar. Both values are kept on the fragment, where AnimationUpdateListener reads pendingScrollY
 * back.
 */
package app.discover2

import android.view.View
import android.view.ViewGroup
import app.obnedor.common.BaseActivity
import com.app.tgtg.activities.main.MainActivity
import io.reactivex.rxjava3.functions.Consumer

class TopMarginConsumer(
    val owner: DiscoverFragment,
    val offset: Int,
    val activity: MainActivity
) : Consumer<BaseActivity.MarginInsets> {

	override fun accept(marginInsets: BaseActivity.MarginInsets) {
		val binding = owner.binding
		// When the binding is null, the insets are dropped and nothing is stored.
		if (binding != null) {
			if (binding.panicMessageView.root.visibility == View.VISIBLE) {
				(binding.panicMessageView.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
					marginInsets.topOffset
			}
			if (binding.verifyEmailBanner.contentLayout.visibility == View.VISIBLE) {
				(binding.verifyEmailBanner.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
					marginInsets.topOffset
			}
			// For example, a topOffset of 80 with an offset of 40 gives a bannerStartY of 120.
			owner.bannerStartY = marginInsets.topOffset + offset
			owner.pendingScrollY = marginInsets.bottomInset + activity.view.getNavigationBarViewSize(false)
			binding.bucketListRecyclerView.setPadding(
				binding.bucketListRecyclerView.paddingLeft,
				owner.bannerStartY,
				binding.bucketListRecyclerView.paddingRight,
				owner.pendingScrollY
			)
			// Scrolls to the top so the first item sits right under the new top padding.
			binding.bucketListRecyclerView.scrollToPosition(0)
		}
	}
}
