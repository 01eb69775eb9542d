/*
 * Binds one browse list entry for an Item into the list_item_view layout. getViewHolder wraps the
 * inflated view in ItemViewHolder, and bindView then fills the row from the item: cover and logo
 * images, names, pickup label, prices, stock badge, favorite icon, distance, rating and a spoken
 * content description. Every bind looks the child views up by id again and attaches a fresh
 * FavoriteClickHandler that captures this entry and its holder. When item is null, only the
 * selected state is applied.
 */
package app.browse2

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.payment.Price

import app.auth2.DateCache
import app.auth2.cancelImageLoad
import app.auth2.getItemDisplayName
import app.auth2.getItemStateText
import app.auth2.getItemStatusDrawable
import app.auth2.hasStock
import app.auth2.isNullOrEmpty
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.settings.AppSettings2.formatDistance
import app.settings.AppSettings2.formatPrice
import app.list.ListEntry
import extensions.setOnClickAction
import extensions.setVisible

import dagger.hilt.android.internal.managers.FragmentComponentManager

import java.text.DecimalFormat

/**
 * Every instance reports the same layout resource and the same type id, whatever item it carries.
 */
class ItemAdapter(val item: Item?, val onItemClick: ((Item) -> Unit)?) : ListEntry() {


    public override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return ItemViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.list_item_view
    }

    override fun getType(): Int {
        return R.id.browse_list_item
    }

    /**
     * Payloads are ignored, so each call rebinds every view in full. The holder must be an
     * ItemViewHolder, or the cast throws ClassCastException. Selection is applied before item is
     * checked for null.
     */
    override fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        (viewHolder as ItemViewHolder).rootView.isSelected = isSelected

        // With a null item nothing below runs, so the row keeps whatever an earlier bind put into
        // its views.
        item?.apply {

            // Cover picture
            val coverPicture = information.coverPicture.currentUrl
            // The cover and logo each get cancelImageLoad on their own ImageView before the new
            // load starts, so a reused holder always goes through cancel and then load on each
            // bind.
            cancelImageLoad(viewHolder.rootView.findViewById<ImageView>(R.id.ivStoreCoverImage))
            (FragmentComponentManager.findActivity(viewHolder.rootView.context) as Activity).apply {
                loadCenterCropImage(
                    this,
                    coverPicture,
                    viewHolder.rootView.findViewById<ImageView>(R.id.ivStoreCoverImage),
                )
            }

            // Logo picture
            val logoPictureUrl = information.logoPicture.currentUrl
            cancelImageLoad(viewHolder.rootView.findViewById<ImageView>(R.id.ivStoreLogo))
            (FragmentComponentManager.findActivity(viewHolder.rootView.context) as Activity).apply {
                loadCircleImage(
                    this,
                    logoPictureUrl,
                    viewHolder.rootView.findViewById<ImageView>(R.id.ivStoreLogo),
                )
            }

            // Store name.
            if (store.storeNameAndBranch.isNullOrEmpty()) {
                viewHolder.rootView.findViewById<TextView>(R.id.storeName).visibility = View.GONE
            } else {
                viewHolder.rootView.findViewById<TextView>(R.id.storeName).text = store.storeNameAndBranch
                viewHolder.rootView.findViewById<TextView>(R.id.storeName).visibility = View.VISIBLE
            }

            // Item name.
            viewHolder.rootView.findViewById<TextView>(R.id.itemName).text = getItemDisplayName(viewHolder.rootView.context, this)
            viewHolder.rootView.findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE


            // Pickup times or closed label.
            val pickupInterval = this.pickupInterval
            val distance = this.distance

            val itemState = this.itemState
            viewHolder.rootView.findViewById<TextView>(R.id.tvPickupTimes).apply {
                visibility = View.VISIBLE
                pickupInterval.apply {
                        // The closed label is used when the item is inactive today or either end
                        // of the interval is missing. Otherwise the start date decides: today and
                        // tomorrow each wrap formatPickupTime in their own template, and any other
                        // day uses formatPickupInterval. For example, a start tomorrow gives the
                        // tomorrow template with the formatted time inserted.
                        if (itemState == ItemState.INACTIVE_TODAY || intervalStart == null || intervalEnd == null) text = viewHolder.rootView.context.getString(R.string.store_item_label_closed)
                        else {
                            text = if (DateCache.isToday(intervalStart!!))
                                String.format(
                                    viewHolder.rootView.context.getString(R.string.discover_pickup_time_today),
                                    DateCache.formatPickupTime(viewHolder.rootView.context, pickupInterval)
                                )
                            else if (DateCache.isTomorrow(intervalStart!!))
                                String.format(
                                    viewHolder.rootView.context.getString(R.string.discover_pickup_time_tomorrow),
                                    DateCache.formatPickupTime(viewHolder.rootView.context, pickupInterval)
                                )
                            else DateCache.formatPickupInterval(viewHolder.rootView.context, pickupInterval, itemState, true)
                        }
                }
                // The colour follows only the start date, not the branch above: a start today or
                // tomorrow is black and anything else is brand_green_dark, so the closed label is
                // coloured by the same rule.
                setTextColor(
                    ContextCompat.getColor(
                            context, if (DateCache.isTodayOrTomorrow(pickupInterval.intervalStart)) android.R.color.black else R.color.brand_green_dark,
                        ),
                )
            }

            viewHolder.rootView.findViewById<TextView>(R.id.tvPrice).text = formatPrice(information.displayPrice, 1)

            // The sale price turns gray when hasStock is false and brand green otherwise. Both
            // cases are set, so a reused row never keeps the old colour.
            viewHolder.rootView.findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(viewHolder.rootView.context, if (!hasStock(this)) R.color.gray else R.color.brand_green_dark))

            // Favorite state
            viewHolder.rootView.findViewById<FavoriteIconView>(R.id.favIcon).updateFavorite(this.favorite, false)

            viewHolder.rootView.apply {
                if (item != null) {
                    // The last-chance stock image is shown only when isLastChange is set, and is
                    // hidden otherwise.
                    findViewById<ImageView>(R.id.tvStockImage).setVisibility(
                        if (item.isLastChange) View.VISIBLE else View.GONE,
                    )
                    // A known start beyond tomorrow fills the collection-date template with
                    // formatDate. A missing start, or one today or tomorrow, shows
                    // getItemStateText instead.
                    if (item.pickupInterval.intervalStart != null && !DateCache.isTodayOrTomorrow(item.pickupInterval.intervalStart)) {
                        findViewById<TextView>(R.id.tvStockText).text = context.getString(R.string.discover_bucket_collection_in_certain_date).format(
                            DateCache.formatDate(context, item.pickupInterval.intervalStart),
                        )
                    } else findViewById<TextView>(R.id.tvStockText).text = getItemStateText(context, item, false)

                    findViewById<LinearLayout>(R.id.stockLayout).background = getItemStatusDrawable(
                        context, item, true,
                    )
                }
            }

            // New item
            viewHolder.rootView.findViewById<TextView>(R.id.tvNew).visibility = if (itemIsNew) View.VISIBLE else View.GONE

            // Strike-through label displayed for discounted items
            with(viewHolder.rootView) {
                // The old price appears, struck through, only when displayValue exists and its
                // minorUnits are non-zero. A value of 0 minor units is hidden just like a missing
                // one.
                if (information.displayValue != null) {
                    if ((information.displayValue as Price).minorUnits != 0) {
                        findViewById<TextView>(R.id.tvOldPrice).text = formatPrice(information.displayValue, 1)
                        findViewById<TextView>(R.id.tvOldPrice).visibility = View.VISIBLE
                        // The strike flag is OR-ed into the current paint flags, so the other
                        // flags already on the TextView are kept.
                        findViewById<TextView>(R.id.tvOldPrice).paintFlags =
                            findViewById<TextView>(R.id.tvOldPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        findViewById<TextView>(R.id.tvOldPrice).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.tvOldPrice).visibility = View.GONE
                }
            }

            with(viewHolder.rootView) {
                // Out-of-stock items dim both the cover image and its gradient to 0.4 alpha.
                // In-stock rows set them back to 1.0, so a reused view does not stay dimmed.
                findViewById<ImageView>(R.id.ivStoreCoverImage).alpha =
                    if (hasStock(this@apply)) 1.0f else 0.4f
                findViewById<LinearLayout>(R.id.gradient).alpha =
                    if (hasStock(this@apply)) 1.0f else 0.4f
            }


            //shortDistance
            viewHolder.rootView.run {
                // The distance text is always set, but a distance of exactly 0.0 hides the label.
                findViewById<TextView>(R.id.distance).text = formatDistance(distance)
                if (distance == 0.0) {
                    findViewById<TextView>(R.id.distance).setVisible(false)
                } else {
                    findViewById<TextView>(R.id.distance).setVisible(true)
                }
            }


            //shortRating
            viewHolder.rootView.run {
                if (information.averageOverallRating != null) {
                    findViewById<TextView>(R.id.itemRating).setVisible(true)
                    findViewById<ImageView>(R.id.ratingIcon).setVisible(true)
                    findViewById<View>(R.id.distanceSeparator).setVisible(true)
                    findViewById<View>(R.id.space).setVisible(true)
                    // DecimalFormat("#.0") keeps one fractional digit and drops a zero integer
                    // part, so 4.56 shows as 4.6 and 0.5 as .5.
                    findViewById<TextView>(R.id.itemRating).text = DecimalFormat("#.0").format(information.averageOverallRating!!.rating)
                    // The separator and spacer appear only when both a rating and a non-zero
                    // distance are shown. With a rating but a distance of 0.0, they are hidden
                    // again right after being shown above.
                    if (distance == 0.0) {
                        findViewById<View>(R.id.distanceSeparator).setVisible(false)
                        findViewById<View>(R.id.space).setVisible(false)
                    } else {
                        findViewById<View>(R.id.distanceSeparator).setVisible(true)
                        findViewById<View>(R.id.space).setVisible(true)
                    }
                } else {
                    // Without a rating the whole rating group, separator and spacer included, is
                    // hidden whatever the distance.
                    findViewById<TextView>(R.id.itemRating).setVisible(false)
                    findViewById<ImageView>(R.id.ratingIcon).setVisible(false)
                    findViewById<View>(R.id.distanceSeparator).setVisible(false)
                    findViewById<View>(R.id.space).setVisible(false)
                }
            }

            val favIcon = viewHolder.rootView.findViewById<FavoriteIconView>(R.id.favIcon)
            // A new handler is attached on every bind, capturing this entry and the current
            // holder, so a tap acts on the entry bound most recently to that icon.
            favIcon.setOnClickAction(FavoriteClickHandler(this@ItemAdapter, viewHolder))

            viewHolder.rootView.apply {
                // The accessibility text is built from store, name, state, pickup interval,
                // distance, sale price and regular value, in that order, each followed by "... ".
                // The regular value is included even when the old-price label is hidden.
                contentDescription = this@ItemAdapter.item?.let {
                    StringBuilder()
                        .append("${it.store.storeNameAndBranch}... ")
                        .append("${getItemDisplayName(context, it)}... ")
                        .append("${getItemStateText(context, it, true)}... ")
                        .append("${DateCache.formatPickupInterval(context, it.pickupInterval, it.itemState, false)}... ")
                        .append("${formatDistance(it.distance)}... ")
                        .append("${String.format(context.getString(R.string.voice_over_sale_price), formatPrice(it.information.displayPrice, 1))}... ")
                        .append("${String.format(context.getString(R.string.voice_over_regular_value), formatPrice(it.information.displayValue, 1))}... ")
                        .toString()
                } ?: ""
            }



        }
    }


    /**
     * Holds only the root view. bindView looks each child up by id on every bind.
     */
    class ItemViewHolder(
        val rootView: View,
    ) : RecyclerView.ViewHolder(rootView)
}
