/*
 * Receives the window insets emitted for the main activity and applies them as padding on the more
 * fragment's root view, keeping its left and right padding as they are.
 */
package app.margin

import app.discover2.MoreFragment
import app.obnedor.common.BaseActivity
import com.app.tgtg.activities.main.MainActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Keeps the "more" screen clear of the system bars: the top offset becomes the screen's top
 * padding and the vertical inset its bottom padding.
 */
class MarginConsumer(
    val owner: MoreFragment,
    val activity: MainActivity
) : Consumer<BaseActivity.MarginInsets> {

    override fun accept(marginInsets: BaseActivity.MarginInsets) {
        // No view: the fragment's view is gone and the insets are dropped.
        val root = owner.view ?: return
        // The padding is set to absolute values, so repeated emissions replace each other instead
        // of adding up.
        root.setPadding(root.paddingLeft, marginInsets.topOffset, root.paddingRight, marginInsets.bottomInset)
    }
}
