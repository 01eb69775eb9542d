/*
 * Binds orders to recycled RecyclerView rows, each showing the store name, a circular logo, the
 * purchase date and a state-dependent border, badge, star rating or collection window.
 * onBindViewHolder first clears every state-dependent view and then sets only what the order's
 * state needs, so nothing leaks from a row's previous order. The list can be replaced with
 * updateList or emptied in place with clearOrders. Tapping a row opens the order's detail screen
 * for a result and records the tapped index in selectedPosition; both the adapter's context and
 * each row's context are cast to Activity.
 */
package app.orderlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth2.DateCache
import app.auth2.cancelImageLoad
import app.auth2.loadCircleImage
import app.auth2.logThrowable
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import java.text.ParseException

/**
 * The primary constructor keeps the given ArrayList itself, so clearOrders empties the caller's
 * list too; the secondary constructor works on a copy.
 */
class OrderListAdapter(var orders: ArrayList<Order>, val context: Context) :
    RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    /**
     * Set on each click to the tapped order's index in orders, or -1 if that order is no longer in
     * the list; starts at 0.
     */
    var selectedPosition = 0

    /**
     * Copies the given list into a new ArrayList before delegating.
     */
    constructor(orders: MutableList<Order>, context: Context) : this(ArrayList(orders), context)

    /** Shows the given orders instead of the current ones (none for null). */
    fun updateList(newOrders: List<Order>?) {
        // orEmpty turns null into an empty list, and the copy keeps later in-place removals away
        // from the caller's list.
        orders = ArrayList(newOrders.orEmpty())
        // Redraws every row, since no per-item changes are worked out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        // Kept on the holder so its click handler knows which order the row now shows.
        holder.order = order
        holder.itemView.findViewById<TextView>(R.id.storeName).text = order.getStoreNameAndBranch()
        holder.itemView.setOnClickListener(holder)
        val iv = holder.itemView.findViewById<ImageView>(R.id.ivStoreLogo)
        // The logo URL is the item logo's current URL, else the store logo's, else null; the
        // previous load on this reused view is cancelled before the new one starts.
        cancelImageLoad(iv)
        (holder.itemView.context as Activity).loadCircleImage(
            order.getItemLogo()?.getCurrentUrl() ?: order.getStoreLogo()?.getCurrentUrl(),
            holder.itemView.findViewById<ImageView>(R.id.ivStoreLogo)
        )
        // If formatDate throws ParseException, the row falls back to the unformatted purchase
        // time.
        try {
            holder.itemView.findViewById<TextView>(R.id.purchaseDate).text = String.format(
                context.getString(R.string.order_list_item_label_purchased_on),
                DateCache.formatDate(context, order.getTimeOfPurchase())
            )
        } catch (e: ParseException) {
            holder.itemView.findViewById<TextView>(R.id.purchaseDate).text = order.getTimeOfPurchase()
            e.logThrowable()
        }
        // Resets the logo border, status badge, rating and collection time so a recycled row
        // starts blank.
        holder.itemView.apply {
            findViewById<ImageView>(R.id.ivStoreLogo).background = null
            findViewById<ImageView>(R.id.orderStatus).setImageDrawable(null)
            findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE
            findViewById<TextView>(R.id.collectionTime).visibility = View.GONE
        }
        when (order.getState()) {
            // A null state keeps the badge, border, rating and collection time cleared as set
            // above.
            null -> Log.d("OrderListRvAdapter", "Orderstate is null")
            // Reserved order: grey border, reserved badge and a collection line filled with the
            // pickup start date, then the start and end times.
            OrderState.ACTIVE -> {
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.ivStoreLogo).background =
                        context.getDrawable(R.drawable.order_list_grey_border_circle_bg)
                    findViewById<ImageView>(R.id.orderStatus)
                        .setImageResource(R.drawable.order_list_status_reserved)
                    findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE
                    findViewById<TextView>(R.id.collectionTime).visibility = View.VISIBLE
                    val pickupTime = DateCache.formatDate(
                        context,
                        order.getPickupInterval()?.getIntervalStart()
                    )
                    findViewById<TextView>(R.id.collectionTime).text = String.format(
                        context.getString(R.string.order_status_collect_info_certain_date),
                        pickupTime,
                        DateCache.formatTime(context, order.getPickupInterval()?.getIntervalStart()),
                        DateCache.formatTime(context, order.getPickupInterval()?.getIntervalEnd())
                    )
                }
            }
            // Collected order: green border, collected badge and the five-star rating row.
            OrderState.REDEEMED -> {
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.ivStoreLogo).background =
                        context.getDrawable(R.drawable.order_list_green_border_circle_bg)
                    findViewById<ImageView>(R.id.orderStatus)
                        .setImageResource(R.drawable.order_list_status_collected)
                    findViewById<LinearLayout>(R.id.overallRating).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.collectionTime).visibility = View.GONE
                    // A rating of 3 marks stars 0 to 2 selected and 3 to 4 deselected; the rating
                    // must be non-null when isRated is true and lie between 0 and 5, the number of
                    // star views.
                    if (order.isRated()) {
                        val selectStars = order.getOverallRating()!!
                        for (i in 0 until selectStars) {
                            holder.stars[i].setImageResource(R.drawable.order_list_star_selected)
                        }
                        // Reset stars left over from a previously bound order
                        for (i in selectStars until holder.stars.size) {
                            holder.stars[i].setImageResource(R.drawable.order_list_star_deselected)
                        }
                    } else
                        holder.stars.forEach { it.setImageResource(R.drawable.order_list_star_deselected) }
                }
            }
            // Refunded or cancelled order: red border and cancelled badge, with rating and
            // collection time hidden.
            OrderState.REFUNDED_OR_CANCELLED -> {
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.ivStoreLogo).background =
                        context.getDrawable(R.drawable.order_list_red_border_circle_bg)
                    findViewById<ImageView>(R.id.orderStatus)
                        .setImageResource(R.drawable.order_list_status_cancelled)
                    findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE
                    findViewById<TextView>(R.id.collectionTime).visibility = View.GONE
                }
            }
            // Any other state (unredeemed, not collected, payment states) keeps the cleared row.
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // The parent supplies layout params, and attachToRoot is false because the RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_list_item, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int = orders.size

    /**
     * Inner so that the click handler can use the adapter's context, orders and selectedPosition.
     */
    inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Null until the first bind, so a click before any bind does nothing.
         */
        var order: Order? = null
        /**
         * The five star views in display order; index i is star i + 1 of the rating.
         */
        val stars = arrayListOf(
            itemView.findViewById<ImageView>(R.id.starOne),
            itemView.findViewById<ImageView>(R.id.starTwo),
            itemView.findViewById<ImageView>(R.id.starThree),
            itemView.findViewById<ImageView>(R.id.starFour),
            itemView.findViewById<ImageView>(R.id.starFive)
        )

        override fun onClick(v: View) {
            order?.let {
                // Starts OrderActivity with request code 333 for a result, passing the order id
                // under the "ORDERID" key, and slides it in from the right.
                val intent = Intent(context as Activity, OrderActivity::class.java)
                intent.putExtra("ORDERID", order!!.getOrderId())
                (context as Activity).startActivityForResult(intent, 333)
                (context as Activity).overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
                // indexOf matches by equals and gives -1 if the order was removed since it was
                // bound.
                selectedPosition = orders.indexOf(order!!)
            }
        }
    }

    /**
     * Removes every order from the held list and notifies the range, leaving updateList's
     * reference unchanged.
     */
    fun clearOrders() {
        val size = this.orders.size
        if (size > 0) {
            for (i in 0 until size) {
                this.orders.removeAt(0)
            }
            // One notification for all removed rows; with 4 orders, positions 0 to 3 are reported
            // removed.
            this.notifyItemRangeRemoved(0, size)
        }
    }
}
