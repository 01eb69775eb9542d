/*
 * Routes LiveData updates to one of several screens, picking the handling branch from an integer
 * type code given at construction. Each branch casts the stored target to a particular activity,
 * fragment or function, casts the emitted value to the type that branch expects, and then updates
 * views, adapters or navigation. The largest branch fills the whole item detail screen from one
 * Item: stock state, sold-out panel, pictures, prices, rating, pickup time, accessibility text and
 * the address, description, rating and packaging modules. The observer keeps no state of its own,
 * and every update is a fresh pass over the value it receives.
 */
package app.listeners

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.app.tgtg.R
import com.app.tgtg.activities.access.EmailAccessActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.item.response.PositiveRatingReasons
import com.app.tgtg.model.remote.payment.Price
import java.text.DecimalFormat
import java.util.Locale
import app.model.filter.DietaryPreference
import app.model.filter.FoodCategory
import app.navigation.NavigationEvent
import app.navigation.NavigationState
import app.discover2.DiscoverFragment
import app.event.Event
import app.challenge.ChallengeUtils
import app.animation.FavoritesFragment
import app.itemview.animation.ItemRefreshAction
import app.itemview.animation.ScrollToBottomLayoutListener
import app.itemview.animation.SoldOutVisibilityAction
import app.ui.callbacks.LocationPickerFragment
import modules.AddressClickAction
import modules.AllergensPopupAction
import modules.DescriptionLayoutListener
import modules.SoldOutClickListener
import app.settings.AppSettings2
import app.auth2.DateCache
import app.auth2.hasStock
import app.auth2.getItemStateText
import app.auth2.getItemStatusDrawable
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.auth2.getItemDisplayName
import app.auth2.isNullOrEmpty
import app.auth2.dpToPx
import app.bottomsheet.BadgeView
import app.bottomsheet.SnackbarBuilder

/**
 * One observer class serves every screen: type picks the branch of onChanged, and target must be
 * of the class that branch casts to, or the cast throws ClassCastException on the first update.
 * For example, type 5 needs an OrderActivity and a Boolean value. Any type outside 0..8 falls
 * through to the single-use Event handling at the end.
 */
class ChangeObserver(val target: Any, val type: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(o: Any?) {
        // Branches are chosen only by the constructor type, never by the runtime class of o, so an
        // emitted value that does not match its branch fails at the cast.
        when (type) {
            0 -> {
                val mActivity = target as EmailAccessActivity
                // The value is cast to NavigationState, but only NavigationEvent instances
                // navigate; any other state only hides the progress view.
                val navEvent = o as NavigationState
                // The progress view is hidden before the navigation check, so it is hidden for
                // every emitted state, including ones that do not navigate.
                mActivity.findViewById<View>(R.id.progress).visibility = View.GONE
                if (navEvent is NavigationEvent) {
                    mActivity.startActivity(navEvent.toIntent(mActivity))
                    // reverseAnimation picks the left-to-right slide pair; otherwise the
                    // right-to-left pair is used. overridePendingTransition has to follow
                    // startActivity to apply to that transition.
                    if (navEvent.reverseAnimation) {
                        mActivity.overridePendingTransition(
                            R.anim.slide_out_from_left_to_right,
                            R.anim.slide_in_from_left_to_right
                        )
                    } else {
                        mActivity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    }
                    if (navEvent.clearStack) {
                        // finishAffinity runs after the new activity has been started, so the task
                        // is cleared behind the new screen rather than before it exists.
                        mActivity.finishAffinity()
                    }
                }
            }
            1 -> {
                val mActivity = target as ItemViewActivity
                // A null item leaves the whole screen untouched; none of the views below are
                // reset.
                val item = o as Item?
                if (item != null) {
                    val mBinding = mActivity.binding
                    // hasStock splits the screen into a normal state (full-opacity cover, time
                    // info shown) and a sold-out state (cover dimmed to 0.4, time info hidden,
                    // sold-out panel shown).
                    if (hasStock(item)) {
                        mBinding.tvItemStatus.text = getItemStateText(mActivity, item, true)
                        mBinding.tvItemStatus.background = getItemStatusDrawable(mActivity, item)
                        // isReservable is set to true only here; the sold-out path leaves it as it
                        // was.
                        mActivity.viewModel.isReservable = true
                        mBinding.coverImage.alpha = 1.0f
                        mBinding.timeInfoLayout.visibility = View.VISIBLE
                    } else {
                        mActivity.setupSoldOut()
                        // The listener goes on the bottom navigation's ViewTreeObserver, so the
                        // scroll in ScrollToBottomLayoutListener runs after the newly shown
                        // sold-out views have been laid out.
                        val vto = mBinding.bottomNav.viewTreeObserver
                        vto.addOnGlobalLayoutListener(ScrollToBottomLayoutListener(mBinding.bottomNav, mBinding))
                        mBinding.bottomNavShadow.visibility = View.VISIBLE
                        mBinding.bottomNavLayout.visibility = View.VISIBLE
                        mBinding.coverImage.alpha = 0.4f
                        mBinding.timeInfoLayout.visibility = View.GONE
                        mBinding.soldOutView.visibility = View.VISIBLE
                        mBinding.soldOutView.item = item
                        // Inside this run block, nextSalesWindowPurchaseStart and favorite are
                        // read from the item just assigned to the sold-out view.
                        mBinding.soldOutView.item?.run {
                            mBinding.soldOutView.binding.btnAction.setOnClickListener(
                                SoldOutClickListener(mBinding.soldOutView, this, 0)
                            )
                            // With no next sale start, a fixed "unknown" text is shown. Otherwise
                            // the time is formatted, using the today string when DateCache reports
                            // today and the tomorrow string for any other date.
                            if (nextSalesWindowPurchaseStart.isNullOrEmpty()) {

                                mBinding.soldOutView.binding.txtNextSale.text =
                                    mBinding.soldOutView.context.getString(R.string.item_view_sold_out_state_next_sale_unknown)
                            } else {
                                mBinding.soldOutView.binding.txtNextSale.text =
                                    if (DateCache.isToday(nextSalesWindowPurchaseStart))
                                        mBinding.soldOutView.context.getString(
                                            R.string.item_view_sold_out_state_next_sale_time_today,
                                            DateCache.formatTime(mBinding.soldOutView.context, nextSalesWindowPurchaseStart)
                                        )
                                    else
                                        mBinding.soldOutView.context.getString(
                                            R.string.item_view_sold_out_state_next_sale_time_tomorrow,
                                            DateCache.formatTime(mBinding.soldOutView.context, nextSalesWindowPurchaseStart)
                                        )
                            }

                            // A favorited item hides the sold-out favorite prompt, and an item
                            // that is not a favorite shows it.
                            mBinding.soldOutView.binding.clSoldOutFavView.visibility = if (favorite) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }

                        // The favorite click on the sold-out view is handed to ItemRefreshAction
                        // with the activity.
                        mBinding.soldOutView.onFavoriteClick = ItemRefreshAction(mActivity)
                    }


                    // Cover and logo pictures load in both stock states; the sold-out path only
                    // changes the cover alpha.
                    loadCenterCropImage(
                        mActivity,
                        item.information.coverPicture.currentUrl,
                        mBinding.coverImage
                    )
                    loadCircleImage(
                        mActivity,
                        item.logoPicture.currentUrl,
                        mBinding.ivStoreLogo
                    )
                    // The store name view falls back to an empty string when storeNameAndBranch is
                    // null, but the toolbar title receives the value as it is.
                    mBinding.tvStoreName.text = item.store.storeNameAndBranch ?: ""
                    mBinding.tvToolbarTitle.text = item.store.storeNameAndBranch
                    mActivity.binding.run {
                        // A pickup start that is neither today nor tomorrow shows a formatted date
                        // in the availability label. For example, a start two days ahead fills the
                        // date-template string. A null start, or one today or tomorrow, shows the
                        // item state text instead.
                        tvAvailability.text = if (item.pickupInterval.intervalStart != null &&
                            !DateCache.isTodayOrTomorrow(item.pickupInterval.intervalStart)
                        ) {
                            mActivity.getString(R.string.discover_bucket_collection_in_certain_date).format(
                                DateCache
                                    .formatDate(mActivity, item.pickupInterval.intervalStart)
                            )
                        } else {
                            getItemStateText(mActivity, item, true)
                        }
                        tvAvailability.background = getItemStatusDrawable(mActivity, item)
                        // The padding of 8dp horizontally and 4dp vertically is applied after the
                        // status background is set, so the label always ends up with these insets.
                        tvAvailability.setPadding(
                            dpToPx(8),
                            dpToPx(4), dpToPx(8),
                            dpToPx(4)
                        )
                        // The "new" label is shown only for items flagged itemIsNew.
                        newLabel.visibility = if (item.itemIsNew) View.VISIBLE else View.GONE
                    }
                    val favorite = item.favorite
                    mActivity.binding.run {
                        // The favorite button takes the new state with its second argument set to
                        // false.
                        favoriteButton.updateFavorite(favorite, false)
                        // The listener is attached to the item currently held by the view model,
                        // not to the item argument, and the non-null assertion throws if the view
                        // model holds no item.
                        mActivity.viewModel.item.value!!.onFavoriteChangedListener =
                            SoldOutVisibilityAction(this)
                    }
                    mBinding.tvItemTitle.text = getItemDisplayName(mActivity, item)
                    mActivity.binding.run {
                        // Price formatting goes through AppSettings2.formatPrice for this and for
                        // the old price and accessibility text. Its colour is green while in stock
                        // and gray when sold out.
                        tvPrice.text = AppSettings2.formatPrice(
                            item.information.displayPrice, 1
                        )
                        tvPrice.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                if (hasStock(item)) {
                                    R.color.brand_green_dark
                                } else {
                                    R.color.gray
                                }
                            )
                        )
                        // The struck-through old price shows only when a display value exists and
                        // its minor units are nonzero. For example, a value of 0 minor units hides
                        // the old price view.
                        if (item.information.displayValue != null && (item.information.displayValue as Price).minorUnits != 0) {
                            tvOldPrice.text =
                                AppSettings2.formatPrice(item.information.displayValue, 1)
                            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            tvOldPrice.visibility = View.GONE
                        }
                    }
                    mActivity.binding.apply {
                        // Rating header: with a rating, it shows the rounded value and the count
                        // in parentheses. For example, 4.56 with 12 ratings shows "4.6" and
                        // "(12)". Without a rating, the no-rating text is shown instead.
                        if (item.information.averageOverallRating != null) {
                            llRating.visibility = View.VISIBLE
                            tvNoRating.visibility = View.GONE
                            tvRating.text =
                                DecimalFormat("#.0").format(item.information.averageOverallRating!!.rating)
                            tvRatingCount.text = "(${item.information.averageOverallRating!!.ratingCount})"
                        } else {
                            llRating.visibility = View.GONE
                            tvNoRating.visibility = View.VISIBLE
                        }
                    }
                    mActivity.binding.run {
                        // The margin params are edited in place and assigned back at the end of
                        // this block, because the new margins take effect when the params are set
                        // on the view again.
                        val frameLayout = timeInfoLayout.layoutParams as ViewGroup.MarginLayoutParams
                        // The pickup time shows only when the item is not INACTIVE_TODAY and both
                        // interval ends are present; any other case shows the closed label.
                        if (item.itemState != ItemState.INACTIVE_TODAY &&
                            item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null
                        ) {
                            collectText.visibility = View.VISIBLE
                            pickupDay.visibility = View.VISIBLE

                            tvPickupTime.text = DateCache.formatPickupTime(mActivity, item.pickupInterval)
                            // The day label is "today", "tomorrow", or the formatted day of the
                            // interval start, tested in that order.
                            pickupDay.text = if (DateCache.isToday(
                                    item
                                        .pickupInterval
                                        .intervalStart!!
                                )
                            ) {
                                mActivity.getString(R.string.generic_collection_time_label_today)
                            } else {
                                if (DateCache
                                        .isTomorrow(
                                            item.pickupInterval.intervalStart!!
                                        )
                                ) {
                                    mActivity.getString(R.string.generic_collection_time_label_tomorrow)
                                } else {
                                    DateCache.formatDay(
                                        mActivity,
                                        item.pickupInterval.intervalStart!!
                                    )
                                }
                            }
                            // The top margin is 6dp while the collect text and day are shown, and
                            // 8dp when only the closed label remains. The side margins are always
                            // 16dp and the bottom margin is 0.
                            frameLayout.setMargins(
                                dpToPx(16),
                                dpToPx(6), dpToPx(16), dpToPx(0)
                            )
                        } else {
                            tvPickupTime.text = mActivity.getString(R.string.store_item_label_closed)
                            collectText.visibility = View.GONE
                            pickupDay.visibility = View.GONE
                            frameLayout.setMargins(
                                dpToPx(16),
                                dpToPx(8), dpToPx(16), dpToPx(0)
                            )
                        }
                        timeInfoLayout.layoutParams = frameLayout
                    }
                    // The header's spoken description is also built from the view model's current
                    // item. A single space is used when that item is null. Otherwise store, title,
                    // state, pickup interval, sale price and regular value are joined with "... "
                    // separators, which screen readers treat as pauses.
                    mBinding.headerInfo.contentDescription = mActivity.viewModel.item.value.run {
                        if (this == null) {
                            " "
                        } else {
                            val string = (
                                    "${store.storeNameAndBranch}... " +
                                            "${getItemDisplayName(mActivity, this)}... " +
                                            "${getItemStateText(mActivity, this, true)}... " +
                                            "${DateCache.formatPickupInterval(
                                                mActivity,
                                                this.pickupInterval,
                                                this.itemState,
                                                false
                                            )}... " +
                                            "${String.format(
                                                mActivity.getString(R.string.voice_over_sale_price),
                                                AppSettings2.formatPrice(this.information.displayPrice, 1)
                                            )}... " +
                                            String.format(
                                                mActivity.getString(R.string.voice_over_regular_value),
                                                AppSettings2.formatPrice(this.information.displayValue, 1)
                                            ) +
                                            "... "
                                    )
                            // The assembled accessibility string is logged at debug level under
                            // the ItemViewPresenter tag.
                            Log.d("ItemViewPresenter", "builder: $string")
                            string
                        }
                    }
                    mBinding.addressModule.run {
                        // Each module receives the item through setItem before its own fields are
                        // filled, in this module and the three below.
                        setItem(item)
                        binding.txtTitle.text = item.pickupLocation.address.streetAddress
                        // The whole store info row opens the address action through
                        // ChallengeUtils.setOnClickAction.
                        ChallengeUtils.setOnClickAction(binding.storeInfoLayout, AddressClickAction(this))
                    }
                    mBinding.descriptionModule.run {
                        setItem(item)
                        binding.apply {
                            // An empty description shows the "view more" container and hides the
                            // description card. A description fills the card, and a global layout
                            // listener is registered to adjust the card once its text has been
                            // measured.
                            if (isNullOrEmpty(item.information.description)) {
                                containerViewMore.visibility = View.VISIBLE
                                cardDescription.visibility = View.GONE
                            } else {
                                containerViewMore.visibility = View.GONE
                                cardDescription.visibility = View.VISIBLE
                                tvDescriptionText.text = item.information.description
                                this@run.viewTreeObserver.addOnGlobalLayoutListener(
                                    DescriptionLayoutListener(this@run, this@run, binding)
                                )
                            }
                            // The category chips are cleared first so that repeated updates do not
                            // stack duplicate chips.
                            containerCategories.removeAllViews()
                            // Category and diet labels are matched by enum name, ignoring case
                            val itemCategory = item.information.itemCategory
                            // An unknown or null category maps to no enum value, then to title 0
                            // and an empty string, so no chip is added. For example, "baked_goods"
                            // matches BAKED_GOODS.
                            val foodCategory = itemCategory?.let { category ->
                                FoodCategory.values().firstOrNull { category.equals(it.name, ignoreCase = true) }
                            }
                            val foodTitle = when (foodCategory) {
                                FoodCategory.MEAL -> R.string.generic_category_meals
                                FoodCategory.GROCERIES -> R.string.generic_category_groceries
                                FoodCategory.BAKED_GOODS -> R.string.generic_category_baked_goods
                                else -> 0
                            }
                            val strFood = when (foodTitle) {
                                0 -> ""
                                else -> context.getString(foodTitle)
                            }
                            // Only the first diet category is read. For example, ["vegan",
                            // "vegetarian"] yields just the vegan chip, and an unmatched first
                            // entry yields none even if a later entry would match.
                            val strDietCategories = if (ChallengeUtils.isNotEmpty(item.information.dietCategories)) {
                                val dietCategory = item.information.dietCategories!![0]
                                val dietaryPreference = dietCategory?.let { diet ->
                                    DietaryPreference.values().firstOrNull { diet.equals(it.name, ignoreCase = true) }
                                }
                                val dietTitle = when (dietaryPreference) {
                                    DietaryPreference.VEGETARIAN -> R.string.generic_preference_vegetarian
                                    DietaryPreference.VEGAN -> R.string.generic_preference_vegan
                                    else -> 0
                                }
                                if (dietTitle != 0) context.getString(dietTitle) else ""
                            } else {
                                ""
                            }
                            // Chips are added food first, then diet. Blank strings add nothing,
                            // and when both are blank the container is hidden.
                            if (!strFood.isBlank()) containerCategories.addView(setViewCategory(strFood))
                            if (!strDietCategories.isBlank()) containerCategories.addView(
                                setViewCategory(strDietCategories)
                            )
                            if (strFood.isBlank() && strDietCategories.isBlank()){
                                containerCategories.visibility = View.GONE
                            }
                            // The item name is announced as the description title followed by the
                            // description text.
                            tvItemName.contentDescription =  resources.getString(R.string.item_view_description_title) + "... " + item.information.description
                            // The allergens button opens its popup through AllergensPopupAction
                            // with this module.
                            ChallengeUtils.setOnClickAction(allergensBtn, AllergensPopupAction(this@run))
                        }
                    }
                    mBinding.ratingModule.run {
                        setItem(item)
                        binding.apply {
                            // Without an overall rating, the review container is cleared and holds
                            // a single "no rating" badge created with position 0.
                            if (item.information.averageOverallRating == null) {
                                llReviewContainer.removeAllViews()
                                val badge = BadgeView(
                                    context,
                                    context.getString(R.string.item_view_item_badge_none_title),
                                    context.getString(R.string.item_view_item_badge_none_description),
                                    0
                                )
                                llReviewContainer.addView(badge)
                                llReviewContainer.visibility = View.VISIBLE
                            } else {
                                containerReviews.visibility = View.VISIBLE
                                descripcionRating.visibility = View.VISIBLE
                                overallRating.visibility = View.VISIBLE
                                val roundedRating =
                                    DecimalFormat("#.0").format(item.information.averageOverallRating!!.rating)
                                // For example, a rating of 4.56 displays as "4.6 / 5.0".
                                averageRating.text = "$roundedRating / 5.0"
                                if (ChallengeUtils.isNotEmpty(item.information.positiveRatingReasons)) {
                                    // pos starts at 1 and advances once for every listed reason,
                                    // matched or not. For example, [GREAT_VALUE, something
                                    // unrecognised, FRIENDLY_STAFF] builds badges at positions 1
                                    // and 3.
                                    var pos = 1


                                    item.information.positiveRatingReasons?.forEach {
                                        // Reasons are matched by their upper-cased text against
                                        // the PositiveRatingReasons enum names, so the server's
                                        // casing does not matter; any other text adds no badge.
                                        when (it.uppercase(Locale.getDefault())) {
                                            PositiveRatingReasons.POSITIVE_FEEDBACK_GREAT_VALUE.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_great_value,
                                                        context.getString(R.string.item_view_item_badge_value_title),
                                                        pos
                                                    )
                                                )
                                            }

                                            PositiveRatingReasons.POSITIVE_FEEDBACK_GREAT_QUANTITY.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_great_amount_food,
                                                        context.getString(R.string.item_view_item_badge_amount_title),
                                                        pos
                                                    )
                                                )
                                            }

                                            PositiveRatingReasons.POSITIVE_FEEDBACK_DELICIOUS_FOOD.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_delicious_food,
                                                        context.getString(R.string.item_view_item_badge_delicious_title),
                                                        pos
                                                    )
                                                )
                                            }

                                            PositiveRatingReasons.POSITIVE_FEEDBACK_FRIENDLY_STAFF.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_friendly_staff,
                                                        context.getString(R.string.item_view_item_badge_friendly_staff_title),
                                                        pos
                                                    )
                                                )
                                            }

                                            PositiveRatingReasons.POSITIVE_FEEDBACK_GREAT_VARIETY.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_variety_of_food,
                                                        context.getString(R.string.item_view_item_badge_variety_title),
                                                        pos
                                                    )
                                                )
                                            }

                                            PositiveRatingReasons.POSITIVE_FEEDBACK_QUICK_COLLECTION.name -> {
                                                addBadge(
                                                    BadgeView(
                                                        context,
                                                        R.drawable.ic_icons_ratings_quick_collection,
                                                        context.getString(R.string.item_view_item_badge_quick_collection_title),
                                                        pos
                                                    )
                                                )
                                            }
                                        }
                                        pos++
                                    }
                                }
                                // Counts of zero or below are treated as 1 so that the singular
                                // strings apply. For example, ratingCount 0 and monthCount 3 give
                                // nRatings 1 and nMonths 3.
                                val nRatings =
                                    if (item.information.averageOverallRating!!.ratingCount > 0)
                                        item.information.averageOverallRating!!.ratingCount else 1
                                val nMonths =
                                    if (item.information.averageOverallRating!!.monthCount > 0)
                                        item.information.averageOverallRating!!.monthCount else 1

                                // The cases are checked in order: a single rating picks between
                                // the one-month and many-months text, then a single month with
                                // many ratings, then the text that takes both numbers. The counts
                                // are passed as strings.
                                when {
                                    nRatings == 1 -> {
                                        if (nMonths == 1) {
                                            descripcionRating.text =
                                                context.getString(R.string.item_view_item_badge_explainer_1_rating_1_month)
                                        } else {
                                            descripcionRating.text = String.format(
                                                context.getString(R.string.item_view_item_badge_explainer_1_rating_multiple_months),
                                                nMonths.toString()
                                            )
                                        }
                                    }
                                    nMonths == 1 -> {
                                        descripcionRating.text = String.format(
                                            context.getString(R.string.item_view_item_badge_explainer_multiple_ratings_1_month),
                                            nRatings.toString()
                                        )
                                    }
                                    else -> {
                                        descripcionRating.text = String.format(
                                            context.getString(R.string.item_view_item_badge_explainer_multiple_ratings_multiple_months),
                                            nRatings.toString(), nMonths.toString()
                                        )
                                    }
                                }

                                // The positive feedback row is shown only when feedbackList holds
                                // at least three views, and then only its first three are placed.
                                if (feedbackList.isNotEmpty() && feedbackList.size >= 3) {
                                    llPositiveFeedback.visibility = View.VISIBLE
                                    feedbackList.filterIndexed{ index,p ->
                                        index < 3
                                    }.forEach {
                                        // A view already attached is removed from
                                        // llPositiveFeedback before being added again, because a
                                        // view can have only one parent and addView throws
                                        // otherwise.
                                        if (it.parent != null) llPositiveFeedback.removeView(it)
                                        llPositiveFeedback.addView(it)
                                    }
                                }
                            }
                        }
                    }
                    mBinding.packagingModule.run {
                        setItem(item)
                        binding.apply {
                            // Each known packaging option sets its own description, and UNKNOWN
                            // hides the view named packagingModule instead. Any other value
                            // changes nothing.
                            when (item.information.packagingOption) {
                                PackagingOptions.UNKNOWN -> {
                                    packagingModule.visibility = View.GONE
                                }
                                PackagingOptions.CANT_BRING_ANYTHING -> {
                                    packagingDescription.text =
                                        context.getString(R.string.item_view_directions_packaging_cant_bring_anything)
                                }
                                PackagingOptions.BAG_ALLOWED -> {
                                    packagingDescription.text =
                                        context.getString(R.string.item_view_directions_packaging_bag_allowed)
                                }
                                PackagingOptions.MUST_BRING_BAG -> {
                                    packagingDescription.text =
                                        context.getString(R.string.item_view_directions_packaging_must_bring_bag)
                                }
                                PackagingOptions.MUST_BRING_PACKAGING -> {
                                    packagingDescription.text =
                                        context.getString(R.string.item_view_directions_packaging_must_bring_packaging)
                                }
                                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                                    // getText is used for the additional-charge texts because it
                                    // returns the resource as a CharSequence that keeps its
                                    // styling, where getString would return plain text.
                                    packagingDescription.text =
                                        context.getText(
                                            R.string.item_view_packaging_additional_charge_description
                                        )
                                }
                                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                                    packagingDescription.text =
                                        context.getText(
                                            R.string.item_view_packaging_additional_mandated_charge_description
                                        )
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val mFragment = target as LocationPickerFragment
                // A null list is ignored, and the fragment keeps the locations it already had.
                val locations = o as List<LatLngInfo>?
                if (locations != null) {
                    // The locations are stored even when the map is not ready yet, so they are
                    // already in place when the markers are drawn later.
                    mFragment.locations = locations
                    if (mFragment.mapView.isMapReady) {
                        // Old markers are cleared before filtering, so only locations inside the
                        // current view remain on the map.
                        mFragment.clearMarkers()
                        val filteredLocations = mFragment.locations
                        val mapBounds = mFragment.mapView.getBounds()
                        val inBoundsItems = ArrayList<LatLngInfo>()
                        if (filteredLocations != null) {
                            for (item in filteredLocations) {
                                // The bounds test includes the edges. For example, with the
                                // south-west corner at (55.6, 12.4) and the north-east corner at
                                // (55.8, 12.7), the point (55.7, 12.5) is kept and (55.9, 12.5) is
                                // dropped.
                                if (mapBounds.northEast.latitude >= item.latitude &&
                                    mapBounds.southWest.latitude <= item.latitude &&
                                    mapBounds.northEast.longitude >= item.longitude &&
                                    mapBounds.southWest.longitude <= item.longitude
                                ) {
                                    inBoundsItems.add(item)
                                }
                            }
                        }
                        // Markers are placed for the in-bounds subset only, and an empty list
                        // still clears the map because of the earlier clearMarkers call.
                        mFragment.mapView.setMarkerOnMap(inBoundsItems)
                    }
                }
            }
            3 -> {
                val mFragment = target as DiscoverFragment
                // The emitted value is not read in this branch; any update only triggers a
                // refresh.
                val activity = mFragment.requireActivity()
                when (activity) {
                    is MainActivity -> {
                        // The refresh targets whatever fragment the MainActivity navigator shows
                        // now, and only when that is a DiscoverFragment; other host activities do
                        // nothing.
                        val currentFragments = activity.navigator.currentFragment
                        if (currentFragments is DiscoverFragment) {
                            currentFragments.refresh()
                        }
                    }
                }
            }
            4 -> {
                val mFragment = target as FavoritesFragment
                val consumeTriggerValueUpdate: Boolean = o as Boolean
                // The tooltip shows only when the value is true, the fragment is visible and the
                // selected tab is 0; any other combination dismisses it.
                if (consumeTriggerValueUpdate &&
                    mFragment.isVisible &&
                    mFragment.mainViewModel.selectedTab == 0
                ) {
                    mFragment.tooltip.show(mFragment.view)
                } else {
                    mFragment.tooltip.dismiss()
                }
            }
            5 -> {
                val mOrderActivity = target as OrderActivity
                val showTransferLayout = o as Boolean
                mOrderActivity.orderPresenter.showTransferLayout = showTransferLayout
                // The presenter flag is always updated, but the list is redrawn only when it has
                // items, so an empty list skips the notify call.
                if (mOrderActivity.orderPresenter.itemCount > 0) {
                    mOrderActivity.orderPresenter.notifyDataSetChanged()
                }
            }
            6 -> {
                val mActivity = target as PurchaseSuccessActivity
                val isFavoriteButtonEnabled = o as Boolean
                if (isFavoriteButtonEnabled) {
                    // A true value enables the favorite button after 2000 ms on the main thread,
                    // while false leaves it as it is.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            mActivity.ibtnFavorite.isEnabled = true
                        },
                        2000L
                    )
                }
            }
            7 -> {
                val mActivity = target as RecommendationActivity
                val userItemPreferences = o as UserItemPreferences
                // The user's item preferences are passed straight to updateDietViews on the
                // recommendation screen.
                mActivity.updateDietViews(userItemPreferences)
            }
            8 -> {
                val mActivity = target as PaymentDetailActivity
                // The pair carries a success flag first and the adapter position of the removed
                // card second.
                val cardStatus = o as Pair<Boolean, Int>
                if (cardStatus.first) {
                    // On success, the card at that position is removed. The add-card label shows
                    // only when the adapter is then empty; a null adapter gives a comparison
                    // result of false, so the label is hidden.
                    mActivity.expiredMethodsAdapter?.removeAt(cardStatus.second)
                    mActivity.setAddCardLabelVisible(mActivity.expiredMethodsAdapter?.size == 0)
                    // The confirmation snackbar is built with the activity as its source and shown
                    // after the list has been updated.
                    val snackMessage = SnackbarBuilder(mActivity)
                    snackMessage.withMessage(R.string.payment_method_snack_card_removed)
                    snackMessage.source = mActivity
                    snackMessage.show()
                } else {
                    // A failed removal leaves the list unchanged and only shows the generic error
                    // toast.
                    mActivity.showToast(R.string.payment_methods_toast_unknown_error)
                }
            }
            else -> {
                // Fallback for any type outside 0..8: target must be a function taking the
                // content, and the value an Event wrapper or null.
                val consumer = target as (Any) -> Unit
                // Each Event is consumed at most once: the first observer to see it marks it
                // handled and takes its content. Later deliveries of the same event, for example
                // after a configuration change, find it already handled and call nothing.
                val event = o as Event<Any>?
                if (event != null) {
                    var content: Any? = null
                    if (!event.hasBeenHandled) {
                        event.hasBeenHandled = true
                        content = event.content
                    }
                    // Null content, from an already handled event or an empty payload, is never
                    // passed to the consumer.
                    if (content != null) {
                        consumer.invoke(content)
                    }
                }
            }
        }
    }
}
