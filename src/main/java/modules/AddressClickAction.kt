/*
 * Click handler for an item's address module that opens the store view for the item's store, then
 * applies the right-to-left slide transition on the hosting activity.
 */
package modules

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.ItemAddressModuleView
import kl.BaseLambda
import app.analytics3.ItemActionHelper

class AddressClickAction(val view: ItemAddressModuleView) : BaseLambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val activityContext = view.context as Activity
        // Throws if the module view has no item bound yet.
        val store = view.item!!.store
        ItemActionHelper.openStoreView(activityContext, store = store)
        (view.context as Activity).overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
