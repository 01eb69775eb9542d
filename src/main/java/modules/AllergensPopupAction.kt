/*
 * Click handler that builds and shows a confirm popup about allergens, using the module view's
 * context as the hosting activity.
 */
package modules

import android.app.Activity
import android.view.View
import app.bottomsheet.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import kl.BaseLambda

class AllergensPopupAction(val view: DescriptionModuleView) : BaseLambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val confirmPopupBuilder = ConfirmPopupBuilder(view.context as Activity).apply {
            setTitle2(R.string.allergens_popup_title)
            animationStyle = 2131230910
            setTitle(R.string.allergens_popup_text)
            setPositiveText(R.string.allergens_popup_positive_button)
        }
        // The builder is configured inside apply, so show runs only after the string resources and
        // animation style are set.
        confirmPopupBuilder.show()
    }
}
