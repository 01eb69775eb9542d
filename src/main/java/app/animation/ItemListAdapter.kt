/*
 * Binds paged items into store cards for a RecyclerView. onCreateViewHolder inflates a store card
 * holder for viewTypeItem and a progress row for view type 0, and throws for any other type.
 * ItemViewHolder.bind fills one card from one Item: images, store and item names, pickup text,
 * prices, stock styling, distance and rating. It then wires the favorite toggle and the card tap
 * to the ItemChangedCallback. Most checks set visibility in both branches, because holders are
 * reused for different items.
 */
package app.animation

import android.app.Activity
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.auth2.DateCache
import app.auth2.cancelImageLoad
import app.auth2.getItemDisplayName
import app.auth2.getItemStateText
import app.auth2.getItemStatusDrawable
import app.auth2.hasStock
import app.auth2.isNullOrEmpty
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.browse2.ItemAdapter
import app.ui.binding.ProgressBinding
import app.ui.binding.StoreCardBindingBase
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.settings.AppSettings2
import paging.PagingAdapter
import extensions.setOnClickAction
import extensions.setVisible
import java.text.DecimalFormat

/**
 * Keeps its own reference to the callback so that each created item holder receives it; the same
 * callback also goes to PagingAdapter.
 */
class ItemListAdapter(
    private val itemChangedCallback: ItemChangedCallback,
    items: List<ItemAdapter>
) : PagingAdapter(itemChangedCallback, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingAdapter.ViewHolder {
        return when (viewType) {
            viewTypeItem -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding: StoreCardBindingBase =
                    StoreCardBindingBase.inflate(inflater)
                ItemViewHolder(binding, itemChangedCallback)
            }

            // View type 0 gets the progress row, wrapped in PagingAdapter's LoadingHolder.
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding: ProgressBinding =
                    ProgressBinding.inflate(inflater)
                PagingAdapter.LoadingHolder(binding)
            }

            else -> throw IllegalStateException("view not set")
        }
    }

    class ItemViewHolder(
        private val binding: StoreCardBindingBase,
        private val itemChangedCallback: ItemChangedCallback
    ) : PagingAdapter.ItemHolder(binding, itemChangedCallback) {
        /**
         * obj must be an ItemAdapter or null, or the cast throws ClassCastException. A null entry,
         * or one without an item, leaves the views exactly as they were last bound.
         */
        override fun bind(obj: Any?) {
            val item: Item? = (obj as ItemAdapter?)?.item
            if (item != null) {
                // The click lambdas below capture this; each bind installs new lambdas, so they
                // always act on the most recently bound item.
                val params = ItemBindingParams(item, binding, itemChangedCallback)
                //region images
                val highImageUrl = item.information.coverPicture.currentUrl
                // The view's current request is cancelled before the new URL is loaded, and the
                // same is done for the logo below.
                cancelImageLoad(binding.coverImage)
                // The loaders take an Activity, so the binding's context is unwrapped with
                // findActivity and cast; the cast throws if the result is not an Activity.
                loadCenterCropImage(FragmentComponentManager.findActivity(binding.root.context) as Activity, highImageUrl, binding.coverImage)
                val logoImageUrl = item.information.logoPicture.currentUrl
                cancelImageLoad(binding.logoImage)
                loadCircleImage(FragmentComponentManager.findActivity(binding.root.context) as Activity, logoImageUrl, binding.logoImage)
                // tvPickupTimes shows the store name and branch here, and is hidden when that
                // value is null or empty.
                if (item.store.storeNameAndBranch.isNullOrEmpty()) {
                    binding.tvPickupTimes.visibility = View.GONE
                } else {
                    binding.tvPickupTimes.text = item.store.storeNameAndBranch
                    binding.tvPickupTimes.visibility = View.VISIBLE
                }
                binding.storeName.text = getItemDisplayName(binding.root.context, item)
                binding.storeName.visibility = View.VISIBLE
                val pickupInterval = item.pickupInterval
                val itemState = item.itemState
                //region status bar
                binding.apply {
                    tvNew.visibility = View.VISIBLE
                    // Header text: the item must not be INACTIVE_TODAY and must have both interval
                    // ends set. Then a start today or tomorrow fills the matching string with
                    // formatPickupTime, and any other start uses formatPickupInterval with the
                    // final flag true. Otherwise the closed label is shown.
                    tvNew.text =
                        if (
                            itemState != ItemState.INACTIVE_TODAY &&
                            pickupInterval.intervalStart != null &&
                            pickupInterval.intervalEnd != null
                        ) with(root.context) {
                            when {
                                // intervalStart was checked for null in the if condition above, so
                                // the !! relies on it not changing between the two reads.
                                DateCache.isToday(pickupInterval.intervalStart!!) -> getString(R.string.discover_pickup_time_today).format(
                                    DateCache.formatPickupTime(root.context, pickupInterval)
                                )

                                DateCache.isTomorrow(pickupInterval.intervalStart!!) -> getString(R.string.discover_pickup_time_tomorrow).format(
                                    DateCache.formatPickupTime(root.context, pickupInterval)
                                )

                                else -> DateCache.formatPickupInterval(
                                    root.context,
                                    pickupInterval,
                                    itemState,
                                    true
                                )
                            }
                        } else
                            binding.root.context.getString(R.string.store_item_label_closed)
                    // The colour depends only on the start time, so a closed item with a future
                    // start is still shown in brand green.
                    tvNew.setTextColor(
                        ContextCompat.getColor(
                            tvNew.context,
                            if (DateCache.isInPast(pickupInterval.intervalStart)) {
                                android.R.color.black
                            } else R.color.brand_green_dark,
                        )
                    )
                    //endregion
                    tvStockText.text = AppSettings2.formatPrice(item.information.displayPrice, 1)
                    // The price turns gray when hasStock is false; the same check dims the cover
                    // and gradient further down.
                    tvStockText.setTextColor(
                        ContextCompat.getColor(root.context, if (!hasStock(item)) R.color.gray else R.color.brand_green_dark)
                    )
                    // The second argument is false here and true in the click handler below, where
                    // the change comes from the user.
                    favIcon.updateFavorite(item.favorite, false)
                    // Shown only when isLastChange is true, and hidden otherwise so that a
                    // recycled card does not keep it.
                    tvStockImage.visibility = if (item.isLastChange) View.VISIBLE else View.GONE

                    // With no start, or a start already in the past, itemName shows the state
                    // text; a future start fills the collection-date string with formatDate.
                    if (item.pickupInterval.intervalStart == null || DateCache.isInPast(item.pickupInterval.intervalStart)) {
                        itemName.text = getItemStateText(binding.root.context, item, false)
                    } else {
                        itemName.text = root.context.getString(R.string.discover_bucket_collection_in_certain_date).format(
                            DateCache.formatDate(root.context, item.pickupInterval.intervalStart)
                        )
                    }
                    stockLayout.background =
                        getItemStatusDrawable(root.context, item)

                    // tvOldPrice visibility follows itemIsNew and not any price value.
                    val itemIsNew = item.itemIsNew
                    if (itemIsNew)
                        tvOldPrice.visibility = View.VISIBLE
                    else
                        tvOldPrice.visibility = View.GONE

                    val hasDisplayValue = item.information.displayValue != null
                    // A displayValue of 0 minor units counts as no value. For example, minorUnits
                    // 0 hides tvPrice, while minorUnits 450 shows it formatted and struck through.
                    val unchangedDisplayValue = hasDisplayValue && item.information.displayValue!!.minorUnits == 0
                    if (hasDisplayValue && !unchangedDisplayValue) {
                        binding.tvPrice.visibility = View.VISIBLE
                        binding.tvPrice.text =
                            AppSettings2.formatPrice(item.information.displayValue, 1)
                        binding.tvPrice.apply {
                            // The strike flag is added with OR and never cleared; the else branch
                            // only hides the view.
                            paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                        }
                    } else {
                        binding.tvPrice.visibility = View.GONE
                    }
                    // Out-of-stock items get 0.4 alpha on both the cover and the gradient, and
                    // in-stock items get 1.0, so both values are reset on each bind.
                    binding.coverImage.alpha =
                        if (hasStock(item)) 1.0f else 0.4f
                    binding.gradient.alpha =
                        if (!hasStock(item)) 0.4f else 1.0f
                    binding.apply {
                        // The distance text is always set, but a distance of exactly 0.0 hides it.
                        tvStoreDistance.text = AppSettings2.formatDistance(item.distance)
                        if (item.distance == 0.0) {
                            tvStoreDistance.setVisible(false)
                        } else tvStoreDistance.setVisible(true)

                        // With a rating, the rating text and icon are shown, and the separator and
                        // space follow the distance rule (hidden at 0.0). Without a rating, all
                        // four are hidden.
                        if (item.information.averageOverallRating != null) {
                            itemRating.setVisible(true)
                            ratingIcon.setVisible(true)
                            distanceSeparator.setVisible(true)
                            space.setVisible(true)
                            binding.apply {
                                // The pattern #.0 keeps one decimal and drops a leading zero: 4.25
                                // gives 4.2 under the default HALF_EVEN rounding, and 0.5 gives
                                // .5.
                                itemRating.text = DecimalFormat("#.0").format(
                                    item.information.averageOverallRating!!.rating
                                )
                                if (item.distance == 0.0) {
                                    distanceSeparator.setVisible(false)
                                    space.setVisible(false)
                                } else {
                                    distanceSeparator.setVisible(true)
                                    space.setVisible(true)
                                }
                            }
                        } else {
                            itemRating.setVisible(false)
                            ratingIcon.setVisible(false)
                            distanceSeparator.setVisible(false)
                            space.setVisible(false)
                        }

                        //region Listeners ...................................................................................
                        favIcon.setOnClickAction {
                            // The item's favorite flag is flipped in place before the callback is
                            // notified, so the Item object held by the list entry already has the
                            // new state when onFavoriteToggled runs.
                            params.item.favorite = !params.item.favorite
                            params.itemBinding.favIcon.updateFavorite(params.item.favorite, true)
                            params.itemChangedCallback.onFavoriteToggled(params.item)
                        }
                        // For accessibility, the description joins the store name, item name,
                        // state text, pickup interval (final flag false), distance, sale price and
                        // regular value, each followed by an ellipsis. The distance text is
                        // included even when its view is hidden at 0.0.
                        root.setContentDescription(with(root.context) {
                            "${item.store.storeNameAndBranch}... " +
                                    "${getItemDisplayName(this, item)}... " +
                                    "${getItemStateText(this, item, true)}... " +
                                    "${
                                        DateCache.formatPickupInterval(
                                            this,
                                            item.pickupInterval,
                                            item.itemState,
                                            false
                                        )
                                    }... " +
                                    "${AppSettings2.formatDistance(item.distance)}... " +
                                    "${getString(R.string.voice_over_sale_price).format(AppSettings2.formatPrice(item.information.displayPrice, 1))}... " +
                                    getString(R.string.voice_over_regular_value).format(AppSettings2.formatPrice(item.information.displayValue, 1)) + "... "
                        })
                        // A card tap reports params.item, which is the item from this bind.
                        root.setOnClickListener { params.itemChangedCallback.onItemClicked(params.item) }
                        //endregion
                    }

                }
            }
        }

        /**
         * Nothing is released when a holder is recycled; image requests are cancelled at the start
         * of the next bind instead.
         */
        override fun recycle() = Unit
    }
}
