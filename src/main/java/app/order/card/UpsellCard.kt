/*
 * Inflates the upsell card layout and makes its root clickable, so a tap opens the upsell stores
 * screen for whatever pickupLocation holds at that moment; setting showUpsellCard shows or hides
 * that root.
 */
package app.order.card

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import extensions.setOnClickAction
import extensions.setVisible
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.StoreLocation

class UpsellCard(context: Context) : BaseOrderCard(context) {
    private val viewCache = HashMap<Int, View>()
    var pickupLocation: StoreLocation? = null
    var showUpsellCard: Boolean = false
        set(value) {
            field = value
            (findCachedView(R.id.rootUpsellLayout) as LinearLayout).setVisible(value)
        }

    init {
        View.inflate(context, R.layout.order_upsell_card, this)
        // RecyclerView layout params make the card span the list's width and wrap its own height.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams = params

        (findCachedView(R.id.rootUpsellLayout) as LinearLayout).setOnClickAction(
            UpsellStoresClickListener(this)
        )
    }

    override fun bindOrder(order: Order) {
        this.order = order
    }

    // Looks up a child view by id, remembering it for later calls
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // Only views that are found get cached, so an id missing from the layout is searched again
        // on each call and yields null.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
