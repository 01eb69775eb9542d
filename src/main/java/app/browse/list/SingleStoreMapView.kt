/*
 * Shows one store's card in a map list. Setting item binds the store logo and name from the first
 * item. With several items it then shows a various-options line; with one item it shows that
 * item's pickup time, stock label and name. Child views are inflated once in init and found
 * through a cache that is never cleared, since they stay the same for the life of the view. Each
 * binding installs a tap listener holding that list: several items open the store preview sheet,
 * and one item opens that item's screen with the "map" source.
 */
package app.browse.list

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import app.auth2.DateCache
import helpers.ItemViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.analytics3.ItemActionHelper
import app.storeview.StorePreviewBottomSheet
import app.challenge.ChallengeUtils

class SingleStoreMapView public constructor(context: Context) : ItemListView(context, null as AttributeSet?, 0) {
    /**
     * The list must be non-null and non-empty, since the setter casts it and reads its first item.
     */
    override var item: List<Item>?
        get() {
            return super.item
        }
        set(value) {
            super.item = value
            val list: List<Item> = value as List<Item>
            this.setGravity(0)
            val logo: ImageView = this.findViewCached(R.id.logo) as ImageView
            ItemViewUtils.cancelImageLoad(logo)
            val activity: Activity =
                dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.getContext()) as Activity
            val currentUrl = list.get(0).logoPicture.currentUrl
            val logoView: ImageView = this.findViewCached(R.id.logo) as ImageView
            ItemViewUtils.loadCircleImage(activity, currentUrl, logoView)
            (this.findViewCached(R.id.storeName) as TextView).setText(list.get(0).store.storeNameAndBranch)
            val itemName: TextView
            // With more than one item there is no single pickup time or stock to show, so both are
            // hidden and the name line shows the various-options text.
            if (list.size > 1) {
                (this.findViewCached(R.id.itemInfo) as TextView).setVisibility(View.GONE)
                (this.findViewCached(R.id.stockIcon) as TextView).setVisibility(View.GONE)
                (this.findViewCached(R.id.itemName) as TextView).setText(this.getContext().getString(R.string.browse_map_various_options))
                (this.findViewCached(R.id.itemName) as TextView).setVisibility(View.VISIBLE)
            } else {
                val first: Item = list.get(0)
                (this.findViewCached(R.id.itemInfo) as TextView).setVisibility(View.VISIBLE)
                val infoContext: Context = this.getContext()
                // Formatted from the first item's pickup interval and state.
                val pickupText: SpannableStringBuilder =
                    DateCache.formatPickupInterval(infoContext, first.pickupInterval, first.itemState, false)
                // An interval missing its start or end is shown in gray, and a complete one in
                // black; for example, a null end gives gray text.
                if ((first.pickupInterval.intervalStart == null || first.pickupInterval.intervalEnd == null)) {
                    (this.findViewCached(R.id.itemInfo) as TextView).setTextColor(
                        androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.gray)
                    )
                } else {
                    (this.findViewCached(R.id.itemInfo) as TextView).setTextColor(
                        androidx.core.content.ContextCompat.getColor(this.getContext(), android.R.color.black)
                    )
                }

                (this.findViewCached(R.id.itemInfo) as TextView).setText(pickupText)
                this.setStockIcon(list.get(0))
                itemName = this.findViewCached(R.id.itemName) as TextView
                itemName.setText(ItemViewUtils.getItemDisplayName(this.getContext(), list.get(0)))
                itemName.setVisibility(View.VISIBLE)
            }

            val singleItemView: RelativeLayout = this.findViewCached(R.id.singleItemView) as RelativeLayout
            // Each binding installs a listener that holds this list.
            ChallengeUtils.setOnClickAction(singleItemView, StoreClickListener(list, this))
        }

    private var viewCache: LinkedHashMap<Int, View> = LinkedHashMap<Int, View>()

    init {
        // Inflates the card's layout into this view, so the children exist before any item is set.
        View.inflate(getContext(), R.layout.item_list_map_single_store, this)
        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height of the card
        // inside its RecyclerView.
        setLayoutParams(RecyclerView.LayoutParams(-2, -1))
    }

    /**
     * Shows the stock label and its background when the interval is incomplete or its start is
     * already past, and hides the label otherwise. The || stops at a missing start or end, so
     * isInPast is only asked about a complete interval.
     */
    private fun setStockIcon(item: Item) {
        if ((item.pickupInterval.intervalStart == null || item.pickupInterval.intervalEnd == null) || DateCache.isInPast(
                item.pickupInterval.intervalStart
            )
        ) {
            (this.findViewCached(R.id.stockIcon) as TextView).setVisibility(View.VISIBLE)
            val label: TextView = this.findViewCached(R.id.stockIcon) as TextView
            val labelContext: Context = this.getContext()
            label.setText(ItemViewUtils.getStockLabel(labelContext, item))
            val icon: TextView = this.findViewCached(R.id.stockIcon) as TextView
            val iconContext: Context = this.getContext()
            icon.setBackground(ItemViewUtils.getStockIconDrawable(iconContext, item))
        } else {
            (this.findViewCached(R.id.stockIcon) as TextView).setVisibility(View.GONE)
        }
    }

    /**
     * Misses stay uncached and are looked up again on the next call. Hits are kept for good, since
     * the children inflated in init never change.
     */
    fun findViewCached(id: Int): View? {
        val cache: LinkedHashMap<Int, View> = this.viewCache
        var view: View? = cache.get(id)
        if (view == null) {
            view = this.findViewById(id)
            if (view != null) {
                cache.put(id, view)
            }
        }

        return view
    }

    /**
     * Tap handler for the list bound when it was created.
     */
    public class StoreClickListener(
        private val item: List<Item>,
        private val owner: SingleStoreMapView
    ) :

        Function1<View, Unit> {
        override fun invoke(v: View) {
            // Several items open the store preview for the first item's store; a single item opens
            // its item screen with the "map" source.
            if (this.item.size > 1) {
                val activity: Activity =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity((this.owner.findViewCached(R.id.singleItemView) as RelativeLayout).getContext()) as Activity
                val store: StoreInformation = this.item.get(0).store
                // A new scope on the IO dispatcher is made for each tap, tied to no lifecycle of
                // this view.
                val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
                val fragment: StorePreviewBottomSheet = StorePreviewBottomSheet(
                    activity, null as String?,
                    store,
                    scope
                )
                fragment.show()
            } else {
                val activity: Activity =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity((this.owner.findViewCached(R.id.singleItemView) as RelativeLayout).getContext()) as Activity
                val itemId: String? = this.item.get(0).information.itemId
                ItemActionHelper.openItemView(
                    activity,
                    itemId!!,
                    null as String?,
                    "map"
                )
            }
        }
    }
}
