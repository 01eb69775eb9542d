/*
 * Forwards a favorite tap from the nearby stores module to its onFavoriteClick callback as an
 * Item, and does nothing when no callback is set.
 */
package modules

import com.app.tgtg.activities.itemview.modules.NearByStoresModuleView
import kl.BaseLambda
import app.parcel.BooleanParcelable
import com.app.tgtg.model.remote.item.response.Item

class FavoriteClickAction(val view: NearByStoresModuleView) : BaseLambda<Unit>(1), Function1<BooleanParcelable, Unit> {
    override fun invoke(it: BooleanParcelable) {
        val booleanParcelable = it
        view.onFavoriteClick?.invoke(booleanParcelable as Item)
    }
}
