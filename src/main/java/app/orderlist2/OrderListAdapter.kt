/*
 * A RecyclerView paging adapter over a nullable, mutable list of orders. onCreateViewHolder builds
 * an order row or a loading row by view type. OrderViewHolder.bind first resets the fields it
 * shares across states, then lets the order's state pick the logo border, status icon, label
 * visibilities and rating stars. A tap on the card hands the bound order to the
 * OnOrderClickListener. The companion's updateOrder edits matching orders in place and asks the
 * adapter to rebind those rows, so later binds read the edited fields.
 */
package app.orderlist2

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.auth2.DateCache
import app.auth2.cancelImageLoad
import app.auth2.dpToPx
import app.auth2.loadCircleImage
import app.auth2.logThrowable
import app.ui.binding.OrderItemBinding
import app.ui.binding.ProgressBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.OrderState.ACTIVE
import com.app.tgtg.model.remote.order.OrderState.NOT_COLLECTED
import com.app.tgtg.model.remote.order.OrderState.REDEEMED
import com.app.tgtg.model.remote.order.OrderState.REFUNDED_OR_CANCELLED
import com.app.tgtg.model.remote.order.OrderState.UNREDEEMED
import app.paging.PagingAdapter
import java.text.ParseException

/**
 * The same callback goes to PagingAdapter and to every OrderViewHolder, and the same list goes to
 * PagingAdapter and to updateOrder.
 */
class OrderListAdapter(
    private val itemChangedCallback: OnOrderClickListener,
    private val items: MutableList<Order?>?,
) : PagingAdapter(
    callback = itemChangedCallback,
    items = items
) {

    class OrderViewHolder(
        private val binding: OrderItemBinding,
        private val favoriteCallback: OnOrderClickListener,
    ) : PagingAdapter.ItemViewHolder(binding, favoriteCallback) {

        /**
         * Does nothing for a null item. A non-Order item fails the cast with a ClassCastException.
         */
        override fun bind(any: Any?) {
            (any as Order?)?.let { order ->
                val stars = listOf(
                    binding.starOneIcon,
                    binding.starTwoIcon,
                    binding.starThreeIcon,
                    binding.starFourIcon,
                    binding.starFiveIcon,
                )

                binding.storeNameLabel.text = order.storeNameAndBranch
                // Runs on the recycled logo view before the new load starts.
                binding.ivStoreLogo.cancelImageLoad()

                // The root context must be an Activity or the cast throws. The URL is the item
                // logo's current URL, and it falls back to the store logo when the item logo or
                // its URL is null.
                loadCircleImage(
                    binding.root.context as Activity,
                    order.itemLogo?.currentUrl ?: order.storeLogo?.currentUrl,
                    binding.ivStoreLogo
                )

                // If DateCache cannot parse the purchase time, the raw timeOfPurchase value goes
                // into the same template and the exception is logged.
                try {
                    binding.purchaseDateLabel.text = String.format(
                        binding.root.context.getString(R.string.order_list_item_label_purchased_on),
                        DateCache.formatDate(
                            binding.root.context,
                            order.timeOfPurchase
                        )
                    )

                } catch (e: ParseException) {
                    binding.purchaseDateLabel.text = String.format(
                        binding.root.context.getString(R.string.order_list_item_label_purchased_on),
                        order.timeOfPurchase
                    )
                    logThrowable(e)
                }
                // These defaults are set on every bind because views are recycled: only ACTIVE
                // changes them, to a visible pending label and a 16dp margin, so other states
                // would otherwise keep the values from a previous ACTIVE row.
                binding.pendingCollectionLabel.visibility = View.GONE
                (binding.cardView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    dpToPx(6)

                when (order.state) {
                    ACTIVE -> {
                        binding.ivStoreLogo.background =
                            AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.order_list_grey_border_circle_bg
                            )
                        binding.orderStatusIcon.setImageResource(R.drawable.order_list_status_reserved)
                        binding.ratingLayout.visibility = View.GONE
                        // The template takes three values: the pickup start date, the start time
                        // and the end time. Only this branch assumes pickupInterval is present.
                        binding.collectionTimeLabel.text = String.format(
                            binding.root.context.getString(R.string.order_status_collect_info_certain_date),
                            DateCache.formatDate(
                                binding.root.context,
                                order.pickupInterval?.intervalStart
                            ),
                            DateCache.formatTime(
                                binding.root.context,
                                order.pickupInterval!!.intervalStart
                            ),
                            DateCache.formatTime(
                                binding.root.context,
                                order.pickupInterval!!.intervalEnd
                            )
                        )
                        binding.collectionTimeLabel.visibility = View.VISIBLE
                        binding.notConfirmedLabel.visibility = View.GONE
                        binding.notCollectedLabel.visibility = View.GONE
                        binding.pendingCollectionLabel.visibility = View.VISIBLE
                        (binding.cardView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            dpToPx(16)
                    }

                    REDEEMED -> {
                        binding.ivStoreLogo.background =
                            AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.order_list_green_border_circle_bg
                            )
                        binding.orderStatusIcon.setImageResource(R.drawable.order_list_status_collected)
                        binding.notCollectedLabel.visibility = View.GONE
                        binding.ratingLayout.visibility = View.VISIBLE
                        binding.collectionTimeLabel.visibility = View.GONE
                        binding.notConfirmedLabel.visibility = View.GONE

                        // Stars below the rating are selected. For a rating of 3, indices 0 to 2
                        // are selected and 3 and 4 are not; 0 selects none and 5 or more selects
                        // all five.
                        if (order.isRated == true && order.overallRating != null) {
                            stars.forEachIndexed { index, iconImageView ->
                                if (index < order.overallRating!!)
                                    iconImageView.setImageResource(R.drawable.order_list_star_selected)
                                else
                                    iconImageView.setImageResource(R.drawable.order_list_star_deselected)
                            }
                        } else {
                            // With no rating, all five stars are cleared, so a recycled row does
                            // not keep another order's stars.
                            stars.forEach {
                                it.setImageResource(R.drawable.order_list_star_deselected)
                            }
                        }
                    }

                    REFUNDED_OR_CANCELLED -> {
                        binding.ivStoreLogo.background =
                            AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.order_list_red_border_circle_bg
                            )
                        binding.orderStatusIcon.setImageResource(R.drawable.order_list_status_cancelled)
                        binding.notCollectedLabel.visibility = View.GONE
                        binding.ratingLayout.visibility = View.GONE
                        binding.collectionTimeLabel.visibility = View.GONE
                        binding.notConfirmedLabel.visibility = View.GONE
                        // Overwrites the purchase label set above with the cancelled template. It
                        // still uses timeOfPurchase and has the same raw-value fallback.
                        try {
                            binding.purchaseDateLabel.text = String.format(
                                binding.root.context.getString(R.string.order_list_item_label_cancelled_on),
                                DateCache.formatDate(
                                    binding.root.context,
                                    order.timeOfPurchase
                                )
                            )
                        } catch (e: ParseException) {
                            binding.purchaseDateLabel.text = String.format(
                                binding.root.context.getString(R.string.order_list_item_label_cancelled_on),
                                order.timeOfPurchase
                            )
                            logThrowable(e)
                        }
                    }

                    // Uses the red border like a cancelled order, but shows the not-confirmed
                    // label.
                    UNREDEEMED -> {
                        binding.ivStoreLogo.background =
                            AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.order_list_red_border_circle_bg
                            )
                        binding.orderStatusIcon.setImageResource(R.drawable.order_list_status_unredeemed)
                        binding.ratingLayout.visibility = View.GONE
                        binding.collectionTimeLabel.visibility = View.GONE
                        binding.notConfirmedLabel.visibility = View.VISIBLE
                        binding.notCollectedLabel.visibility = View.GONE
                    }

                    // Shares the unredeemed status icon but uses the grey border and shows the
                    // not-collected label.
                    NOT_COLLECTED -> {
                        binding.ivStoreLogo.background =
                            AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.order_list_grey_border_circle_bg
                            )
                        binding.orderStatusIcon.setImageResource(R.drawable.order_list_status_unredeemed)
                        binding.ratingLayout.visibility = View.GONE
                        binding.collectionTimeLabel.visibility = View.GONE
                        binding.notConfirmedLabel.visibility = View.GONE
                        binding.notCollectedLabel.visibility = View.VISIBLE
                    }

                    // A null state only logs. The logo border, icon and labels keep whatever a
                    // previous bind set.
                    null -> {
                        Log.d("OrderListItemAdapter", "Orderstate is null")
                    }
                    // Payment states do not occur in the order list; the row is left as it was.
                    else -> {}
                }

                // The listener is set again on every bind and replaces the old one, so a tap
                // reports the order bound now.
                binding.cardView.setOnClickListener {
                    favoriteCallback.onItemChanged(order)
                }
            }
        }

        /**
         * No per-row cleanup is needed: bind sets every listener and resets image loading itself.
         */
        override fun unbind() {}

        companion object {
            const val viewType = 0
        }
    }

    /**
     * Branches are tested in order, so itemViewType wins over the literal 0 if the two are equal.
     * Any other type throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            itemViewType -> {
                OrderViewHolder(
                    OrderItemBinding.inflate(
                        LayoutInflater.from(parent.context)
                    ), itemChangedCallback
                )
            }

            0 -> {
                PagingAdapter.LoadingViewHolder(
                    ProgressBinding.inflate(
                        LayoutInflater.from(parent.context)
                    )
                )
            }

            else -> throw IllegalStateException("view not set")
        }

        return view
    }

    companion object {
        // Updates every order with the given id and refreshes its row
        fun updateOrder(
            adapter: OrderListAdapter,
            id: String,
            overallRating: Int? = null,
            orderState: OrderState? = null
        ) {
            val items = adapter.items
            // The loop runs only when the list is not known to be empty.
            if (items?.isEmpty() != true) {
                for (index in 0 until items!!.size) {
                    val order = items[index]
                    // Every entry with the id is updated, so duplicates all change. Null entries
                    // are skipped.
                    if (order != null && order.orderId == id) {
                        // A null argument leaves that field unchanged. updateOrder(adapter, "a",
                        // overallRating = 4) sets isRated to true and the rating to 4, keeps the
                        // state, and rebinds the row with four stars if the order is REDEEMED.
                        orderState?.let { order.state = it }
                        overallRating?.let {
                            order.isRated = true
                            order.overallRating = it
                        }
                        // Notifies by the entry's index in items, so bind runs again with the
                        // edited order.
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

}
