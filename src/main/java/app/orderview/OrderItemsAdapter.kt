/*
 * Shows a fixed set of order cards in a RecyclerView, and each card is itself the row view.
 * getItemViewType maps a card's class to a type number and stores that card's position in
 * companion fields. onCreateViewHolder is called after it for the same position and reads those
 * fields back to pick the card. Binding passes the current order into each card.
 */
package app.orderview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.order.card.BaseOrderCard
import app.order.card.CardFragment
import app.order.card.OrderReminderCard
import app.order.card.OrderStatusView
import app.order.card.UpsellCard
import app.order.card.WhatsNextCard
import com.app.tgtg.model.remote.Order

class OrderItemsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<BaseOrderCard>()

    /**
     * Replaces the whole list and redraws every row. The cards passed in become the row views
     * themselves.
     */
    fun setItems(list: List<BaseOrderCard>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    var showUpsellCard = false
    /** Whether the order's transfer layout is offered; set by the order screen's observer. */
    var showTransferLayout = false
    @JvmField
    var order: Order? = null

    /**
     * Nothing is bound while order is null. An UpsellCard also receives the upsell flag and the
     * order's pickup location.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderViewHolder = holder as OrderViewHolder
        order?.let {
            orderViewHolder.item.bindOrder(it)
            (orderViewHolder.item as? UpsellCard)?.let { upsell ->
                upsell.showUpsellCard = showUpsellCard
                upsell.pickupLocation = order?.pickupLocation
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item: BaseOrderCard? = when(viewType) {
            // Reads the position stored by getItemViewType: if an UpsellCard sits at position 2,
            // type 0 returns items[2]. Any type outside 0 to 4 leaves item null, and item!! then
            // throws.
            0 -> items[pickupPosition]
            1 -> items[infoPosition]
            2 -> items[actionsPosition]
            3 -> items[notesPosition]
            4 -> items[footerPosition]
            else -> null
        }
        return OrderViewHolder(item!!)
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is UpsellCard -> {
                pickupPosition = position
                0
            }
            is OrderStatusView -> {
                infoPosition = position
                1
            }
            is OrderReminderCard -> {
                actionsPosition = position
                2
            }
            is WhatsNextCard -> {
                notesPosition = position
                3
            }
            is CardFragment -> {
                footerPosition = position
                4
            }
            else -> throw IllegalArgumentException("Invalid position $position")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * These fields are shared by every adapter instance. The defaults 0 to 4 hold until
     * getItemViewType overwrites them.
     */
    companion object {
        // Last adapter position seen for each view type
        private var pickupPosition = 0
        private var infoPosition = 1
        private var actionsPosition = 2
        private var notesPosition = 3
        private var footerPosition = 4
    }

    inner class OrderViewHolder(val item: BaseOrderCard) : RecyclerView.ViewHolder(item)
}
