/*
 * Fills one row of an order list from an Order: the store name and branch, a circular logo, a
 * purchase-date line, and a status look chosen by the order's state. The list calls getLayoutRes
 * to inflate the row, getViewHolder to wrap the inflated view, and bindView to fill it, so
 * bindView always receives an OrderViewHolder. Rows are reused, so each state branch sets the
 * border, status icon, rating row and all three status texts again rather than trusting what an
 * earlier bind left behind.
 */
package app.orders.adapter

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import app.utils.asDateTimeString
import app.utils.asDayString
import app.utils.asTimeString
import app.auth2.cancelImageLoad
import app.auth2.loadCircleImage
import app.auth2.logThrowable
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import java.text.ParseException

class OrderListAdapter(val order: Order?) : ListEntry() {

    override fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        // The cast holds only because getViewHolder builds every holder for this entry. A holder
        // of any other type throws a ClassCastException here.
        viewHolder as OrderViewHolder

        // The selection flag is applied before the null check, so a row with no order still shows
        // its selected state.
        viewHolder.itemView.isSelected = isSelected


        // With a null order nothing else is bound, and the row keeps whatever text and images it
        // had before.
        order?.let {
            // The list order matters: index 0 is the first star, and the REDEEMED branch compares
            // each index with the rating.
            val starViews =
                listOf(
                    viewHolder.view.findViewById<ImageView>(R.id.starOne),
                    viewHolder.view.findViewById<ImageView>(R.id.starTwo),
                    viewHolder.view.findViewById<ImageView>(R.id.starThree),
                    viewHolder.view.findViewById<ImageView>(R.id.starFour),
                    viewHolder.view.findViewById<ImageView>(R.id.starFive),
                )

            viewHolder.view.findViewById<TextView>(R.id.storeName).text =
                order.getStoreNameAndBranch()

            val logoImageView =
                viewHolder.view.findViewById<ImageView>(R.id.ivStoreLogo)
            cancelImageLoad(logoImageView)
            // The item logo URL is preferred, and the store logo is used only when the item logo
            // or its URL is null. The cast requires the row's context to be an Activity, or it
            // throws a ClassCastException.
            loadCircleImage(
                viewHolder.view.context as Activity,
                order.getItemLogo()?.getCurrentUrl() ?: order.getStoreLogo()?.getCurrentUrl(),
                viewHolder.view.findViewById(R.id.ivStoreLogo)
            )

            // This generic "purchased on" text is set for every state first. The
            // REFUNDED_OR_CANCELLED branch then replaces it with the cancelled label.
            try {
                viewHolder.view.findViewById<TextView>(R.id.purchaseDate).text =
                    String.format(
                        viewHolder.view.context.getString(R.string.order_list_item_label_purchased_on),
                        viewHolder.view.context.asDateTimeString(order.getTimeOfPurchase())
                    )
            } catch (exception: ParseException) {
                // Fall back to the raw purchase time when it cannot be parsed
                viewHolder.view.findViewById<TextView>(R.id.purchaseDate).text =
                    String.format(
                        viewHolder.view.context.getString(R.string.order_list_item_label_purchased_on),
                        order.getTimeOfPurchase()
                    )
                // The exception is logged only after the raw-string fallback is already shown, so
                // a bad timestamp still fills the row.
                logThrowable(exception)
            }

            when (order.getState()) {
                null -> {
                    // A null state only logs. Borders, icons and visibilities keep their values
                    // from the row's previous use.
                    Log.d("OrderListRvAdapter", "Orderstate is null")
                }
                OrderState.ACTIVE -> {
                    viewHolder.view.apply {
                        findViewById<ImageView>(R.id.ivStoreLogo).background =
                            context.getDrawable(R.drawable.order_list_grey_border_circle_bg)
                        findViewById<ImageView>(R.id.orderStatus).setImageResource(R.drawable.order_list_status_reserved)
                        findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE

                        // The day and the two times come from the same pickup interval. The text
                        // reads as one date followed by a start and end time.
                        val pickupDate =
                            context.asDayString(
                                order.getPickupInterval()?.getIntervalStart()
                            )

                        findViewById<TextView>(R.id.collectionTime).text =
                            String.format(
                                context.getString(R.string.order_status_collect_info_certain_date),
                                pickupDate,
                                context.asTimeString(order.getPickupInterval()!!.getIntervalStart()),
                                context.asTimeString(order.getPickupInterval()!!.getIntervalEnd())
                            )
                        // collectionTime is shown only in this branch. Every other branch that
                        // sets visibilities sets it to GONE.
                        findViewById<TextView>(R.id.collectionTime).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.collectionNotConfirmed).visibility = View.GONE
                        findViewById<TextView>(R.id.notCollected).visibility = View.GONE
                    }
                }
                OrderState.REDEEMED -> {
                    viewHolder.view.apply {
                        findViewById<ImageView>(R.id.ivStoreLogo).background =
                            context.getDrawable(R.drawable.order_list_green_border_circle_bg)
                        findViewById<ImageView>(R.id.orderStatus).setImageResource(R.drawable.order_list_status_collected)
                        findViewById<LinearLayout>(R.id.overallRating).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.collectionTime).visibility = View.GONE
                        findViewById<TextView>(R.id.collectionNotConfirmed).visibility = View.GONE
                        findViewById<TextView>(R.id.notCollected).visibility = View.GONE

                        // Stars are filled only when the order is rated and has a rating. For a
                        // rating whose toInt() is 3, indices 0 to 2 get the selected drawable and
                        // 3 to 4 the deselected one.
                        if (order.isRated() && order.getOverallRating()!= null) {
                            starViews.forEachIndexed { j, starView ->
                                starView.setImageResource(if(j<order.getOverallRating()!!.toInt()) R.drawable.order_list_star_selected else R.drawable.order_list_star_deselected)
                            }
                        } else {
                            // Unrated orders reset all five stars, which clears filled stars left
                            // from a rated order shown earlier in this row.
                            starViews.forEach { starView ->
                                starView.setImageResource(R.drawable.order_list_star_deselected)
                            }
                        }
                    }
                }
                OrderState.REFUNDED_OR_CANCELLED -> {
                    viewHolder.view.apply {
                        findViewById<ImageView>(R.id.ivStoreLogo).background =
                            context.getDrawable(R.drawable.order_list_red_border_circle_bg)
                        findViewById<ImageView>(R.id.orderStatus).setImageResource(R.drawable.order_list_status_cancelled)
                        findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE

                        findViewById<TextView>(R.id.collectionTime).visibility = View.GONE
                        findViewById<TextView>(R.id.collectionNotConfirmed).visibility = View.GONE
                        findViewById<TextView>(R.id.notCollected).visibility = View.GONE

                        // This overwrites the purchaseDate text set above with the cancelled
                        // label, keeping the same parse-failure fallback. The shown time is still
                        // the time of purchase.
                        try {
                            viewHolder.view.findViewById<TextView>(R.id.purchaseDate).text =
                                String.format(
                                    viewHolder.view.context.getString(R.string.order_list_item_label_cancelled_on),
                                    viewHolder.view.context.asDateTimeString(order.getTimeOfPurchase())
                                )
                        } catch (exception: ParseException) {
                            viewHolder.view.findViewById<TextView>(R.id.purchaseDate).text =
                                String.format(
                                    viewHolder.view.context.getString(R.string.order_list_item_label_cancelled_on),
                                    order.getTimeOfPurchase()
                                )
                            logThrowable(exception)
                        }
                    }
                }
                // UNREDEEMED and NOT_COLLECTED share the same status icon. UNREDEEMED gets a red
                // border and shows collectionNotConfirmed, while NOT_COLLECTED gets a grey border
                // and shows notCollected.
                OrderState.UNREDEEMED -> {
                    viewHolder.view.apply {
                        findViewById<ImageView>(R.id.ivStoreLogo).background =
                            context.getDrawable(R.drawable.order_list_red_border_circle_bg)
                        findViewById<ImageView>(R.id.orderStatus).setImageResource(R.drawable.order_list_status_unredeemed)
                        findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE
                        findViewById<TextView>(R.id.collectionTime).visibility = View.GONE

                        findViewById<TextView>(R.id.collectionNotConfirmed).visibility =
                            View.VISIBLE

                        findViewById<TextView>(R.id.notCollected).visibility = View.GONE
                    }
                }
                OrderState.NOT_COLLECTED -> {
                    viewHolder.view.apply {
                        findViewById<ImageView>(R.id.ivStoreLogo).background =
                            context.getDrawable(R.drawable.order_list_grey_border_circle_bg)
                        findViewById<ImageView>(R.id.orderStatus).setImageResource(R.drawable.order_list_status_unredeemed)
                        findViewById<LinearLayout>(R.id.overallRating).visibility = View.GONE
                        findViewById<TextView>(R.id.collectionTime).visibility = View.GONE

                        findViewById<TextView>(R.id.collectionNotConfirmed).visibility =
                            View.GONE

                        findViewById<TextView>(R.id.notCollected).visibility = View.VISIBLE
                    }
                }
                // Payment states do not occur in the order list; the row is left as it was.
                else -> {}
            }
        }
    }

    /**
     * The view comes from the layout in getLayoutRes. bindView finds every child through this
     * holder's view.
     */
    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return OrderViewHolder(v)
    }

    /**
     * Every child id that bindView looks up must exist in this layout, or findViewById returns
     * null and the access fails.
     */
    override fun getLayoutRes() = R.layout.order_list_item

    /**
     * This id is returned as the entry's type, so rows of this entry share holders built by
     * getViewHolder.
     */
    override fun getType() = R.id.receipt_list_item_id

    /**
     * The holder keeps only the root view. Each bind looks up its children again with
     * findViewById.
     */
    class OrderViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
