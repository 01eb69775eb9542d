/*
 * Binds one Order into the header card of the order screen and keeps it in step as the order
 * changes. Binding fills the collection time, quantity, price breakdown, order id, store,
 * collection notes, food-safety and packaging text, and a status icon and label, then shows or
 * hides sections and buttons per OrderState. bindOrder can run many times on the same view;
 * lastState carries the previous state between calls, so a bind with a new state fades the status
 * out and in instead of setting it at once. The click handlers wired during binding cast the
 * context to Activity or OrderActivity, so the card must be hosted by one.
 */
package app.order.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AnimatorCallbacks
import app.auth2.DateCache
import app.auth2.bindItemLabels
import app.auth2.isNetworkConnected
import app.bottomsheet.CheckoutPricePartView
import app.bottomsheet.ConfirmPopupBuilder
import app.helpdesk.HelpDeskCategory
import app.orderview.CancelOrderAction
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseQuestionActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import extensions.isNotNullOrEmpty
import extensions.setOnClickAction
import app.helpdesk.HelpDeskQuestions
import app.analytics3.ItemActionHelper
import app.settings.AppSettings2

/**
 * A card ui show the header order's status on OrderView Screen.
 */
class OrderStatusView(context: Context) : BaseOrderCard(context) {

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * State seen at the previous bindOrder call; null until the first bind, which is what keeps
     * the first bind from counting as a state change.
     */
    private var lastState : OrderState? = null

    /**
     * Inflates the layout with this view as its parent, so every findViewById below searches this
     * card's own children.
     */
    init {
        View.inflate(context, R.layout.order_status_module_view, this)

        // RecyclerView params make the card fill the list's width and wrap its content height when
        // used as a list item.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindOrder(order: Order) {
        // Written before anything else because the extra-info popup reads this inherited field
        // when clicked, not the parameter captured here.
        this.order = order

        // Example: first bind with ACTIVE gives false (lastState was null); a later bind with
        // REDEEMED gives true; binding REDEEMED again gives false.
        val stateChanged = lastState != null && lastState != order.state
        lastState = order.state

        val todayString = context.getString(R.string.generic_collection_time_label_today)
        val tomorrowString = context.getString(R.string.generic_collection_time_label_tomorrow)
        // Both strings derive from the pickup start; collectDay is used only for ACTIVE orders,
        // dateFormatted for REDEEMED, UNREDEEMED and NOT_COLLECTED.
        val collectDay = DateCache.formatDay(context, order.pickupInterval?.intervalStart)
        val dateFormatted = DateCache.formatDate(context, order.pickupInterval?.intervalStart)

        // Without a pickup interval nothing here runs; for cancelled orders the collection block
        // is left as it is here and the state branches below hide it.
        order.pickupInterval?.apply {
            if (order.state != OrderState.REFUNDED_OR_CANCELLED) {
                findViewById<ConstraintLayout>(R.id.collectionInfoLayout)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCollectTime)?.run {
                    // The format string receives the formatted start and end times of the pickup
                    // interval, in that order.
                    val format = context.run { getString(R.string.order_status_collect_time) }
                    text = format.format(
                        DateCache.formatTime(context, intervalStart),
                        DateCache.formatTime(context, intervalEnd)
                    )
                }
            }
        }

        // The quantity is passed straight to String.format, so a null quantity is formatted as the
        // format string renders null.
        findViewById<TextView>(R.id.tvQuantityLabel)?.text =
            context.getString(R.string.order_status_quantity).format(order.quantity)

        findViewById<LinearLayout>(R.id.priceContainer)?.run {
            // Cleared first because bindOrder runs again on updates; without this each bind would
            // append another full set of price rows.
            removeAllViews()
            // A subtotal and per-tax rows appear only when the order asks to show taxes and has at
            // least one tax entry; otherwise only the total row is added.
            if (order.showSalesTaxes && order.salesTaxes.isNotNullOrEmpty()) {
                addView(
                    CheckoutPricePartView(
                        context = context,
                        label = resources.getString(R.string.checkout_view_label_subtotal_amount),
                        value = AppSettings2.formatPrice(order.priceExcludingTaxes, 1)
                    )
                )
                // Tax entries without a description get no row, so the listed taxes can be fewer
                // than the entries in salesTaxes.
                order.salesTaxes?.forEach { salesTaxes ->
                    if (salesTaxes.taxDescription != null) addView(
                        CheckoutPricePartView(
                            context = context,
                            label = salesTaxes.taxDescription!!,
                            value = AppSettings2.formatPrice(salesTaxes.taxAmount, 1)
                        )
                    )
                }
            }
            // The total row is always added last and marked isTotal, whether or not the tax rows
            // were shown.
            addView(
                CheckoutPricePartView(
                    context = context,
                    label = resources.getString(R.string.checkout_view_label_total_amount),
                    value = AppSettings2.formatPrice(order.priceIncludingTaxes, 1),
                    isTotal = true
                )
            )
        }

        findViewById<TextView>(R.id.tvOrderID)?.run {
            // Ids longer than four characters are first shown shortened to their last four, with a
            // hint label. Example: "123456789" shows "6789". Once the full id has been revealed,
            // bigOrderId holds nine characters, so later binds take the else branch and keep the
            // full id.
            if (order.orderId.length > 4 && this@OrderStatusView.findViewById<TextView>(R.id.bigOrderId)?.text.toString().length <= 4) {
                text = context.getString(R.string.order_status_order_id_click_to_see)
                this@OrderStatusView.findViewById<TextView>(R.id.bigOrderId)?.text = order.orderId.substring(order.orderId.length - 4)
            } else {
                text = context.getString(R.string.order_status_order_id)
                this@OrderStatusView.findViewById<TextView>(R.id.bigOrderId)?.text = order.orderId
            }
        }

        findViewById<TextView>(R.id.tvStoreName)?.text = order.storeName
        findViewById<TextView>(R.id.storeAddress)?.text = order.pickupLocation?.address?.streetAddress

        // Opens the store for order.storeId and plays a right-to-left slide; the context must be
        // an Activity or the cast throws.
        findViewById<ConstraintLayout>(R.id.storeInfoLayout)?.setOnClickAction {

            ItemActionHelper.openStore(context as Activity, order.storeId)
            (context as Activity).overridePendingTransition(
                R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left
            )
        }

        // Shown only when the order carries collection info; when it is null this code leaves the
        // layout's visibility unchanged.
        order.itemCollectionInfo?.also { collectionInfo ->
            findViewById<ConstraintLayout>(R.id.extraInfoLayout)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvExtraInfo)?.text = collectionInfo

            findViewById<ConstraintLayout>(R.id.extraInfoLayout)?.setOnClickAction {
                ConfirmPopupBuilder(context as Activity).run {
                    setTitle2(R.string.order_what_is_next_important_title)
                    // Reads the card's current order field at click time, so the popup shows the
                    // most recently bound order's text.
                    description = this@OrderStatusView.order!!.itemCollectionInfo
                    setPositiveText(R.string.allergens_popup_positive_button)
                    show()
                }
            }
        }

        // Buffet orders start from their own handling instruction, or a generic buffet text when
        // that is null; other orders start with nothing.
        var foodSafeInstruction: String? = if (order.isBuffet) {
            order.buffetHandlingInstruction ?: resources.run {
                getString(R.string.item_view_buffet_instructions)
            }
        } else null

        // Example: a buffet text "A" with a food text "B" gives "A \n\n B"; with no buffet text
        // the result is just "B". Blank food text is ignored.
        if (order.foodHandlingInstruction?.isNotBlank() == true && foodSafeInstruction != null) {
            foodSafeInstruction += " \n\n " + order.foodHandlingInstruction
        } else if (order.foodHandlingInstruction?.isNotBlank() == true) {
            foodSafeInstruction = order.foodHandlingInstruction
        }

        // The food-safety section is hidden only when neither source produced text.
        if (foodSafeInstruction == null) {
            findViewById<ConstraintLayout>(R.id.foodSafetyLayout)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvFoodSafety)?.text = foodSafeInstruction
            findViewById<ConstraintLayout>(R.id.foodSafetyLayout)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.foodSafetyLayout)?.setOnClickAction {
                ConfirmPopupBuilder(context as Activity).run {
                    setTitle2(R.string.item_view_description_food_handling_popup_title)
                    // The popup shows the combined text captured at bind time, including any
                    // buffet part.
                    description = foodSafeInstruction
                    setPositiveText(R.string.allergens_popup_positive_button)
                    show()
                }
            }
            // The listener gets the text view and the foodSafetyBtn view so it can react to the
            // text's line layout after each global layout pass.
            findViewById<TextView>(R.id.tvFoodSafety)?.apply {
                viewTreeObserver.addOnGlobalLayoutListener(
                    LineEllipsisListener(
                        rootView = this,
                        textView = this,
                        readMoreView = this@OrderStatusView.findViewById(R.id.foodSafetyBtn)
                    )
                )
            }
        }

        // Each known option selects its own string; only UNKNOWN hides the packaging section.
        when (order.packagingOption) {
            PackagingOptions.CANT_BRING_ANYTHING -> {
                findViewById<TextView>(R.id.tvPackaging)?.text = context.getString(R.string.item_view_directions_packaging_cant_bring_anything)
            }
            PackagingOptions.BAG_ALLOWED -> {
                findViewById<TextView>(R.id.tvPackaging)?.text = context.getString(R.string.item_view_directions_packaging_bag_allowed)
            }
            PackagingOptions.MUST_BRING_BAG -> {
                findViewById<TextView>(R.id.tvPackaging)?.text = context.getString(R.string.item_view_directions_packaging_must_bring_bag)
            }
            PackagingOptions.MUST_BRING_PACKAGING -> {
                findViewById<TextView>(R.id.tvPackaging)?.text = context.getString(R.string.item_view_directions_packaging_must_bring_packaging)
            }
            PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                // getText keeps any styling spans in the resource, which getString would drop.
                findViewById<TextView>(R.id.tvPackaging)?.text = context.getText(R.string.item_view_packaging_additional_charge_description)
            }
            PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                findViewById<TextView>(R.id.tvPackaging)?.text =
                    context.getText(R.string.item_view_packaging_additional_mandated_charge_description)
            }
            PackagingOptions.UNKNOWN -> {
                findViewById<ConstraintLayout>(R.id.packagingLayout)?.visibility = View.GONE
            }
        }

        val state = order.state
        if (state != null) {
            // Picks the icon and label for the status row; a state not listed here gets the
            // reserved icon and an empty label.
            val (statusIcon, statusText) = when (state) {
                OrderState.ACTIVE -> {
                    Pair(context.getDrawable(R.drawable.ic_reserved_circle_checkmark),
                        context.getString(R.string.order_status_state_active))
                }
                OrderState.NOT_COLLECTED -> {
                    Pair(context.getDrawable(R.drawable.ic_not_collected),
                        context.getString(R.string.order_status_state_uncollected))
                }
                OrderState.REDEEMED -> {
                    Pair(context.getDrawable(R.drawable.ic_collected_circle_checkmark),
                        context.getString(R.string.order_status_state_redeemed))
                }

                OrderState.REFUNDED_OR_CANCELLED -> {
                    Pair(context.getDrawable(R.drawable.ic_cancelled_circle_x),
                        context.getString(R.string.order_status_state_cancelled))
                }

                OrderState.UNREDEEMED -> {
                    Pair(context.getDrawable(R.drawable.ic_reserved_circle_checkmark),
                        context.getString(R.string.order_status_state_unredeemed))
                }
                else -> {
                    Pair(context.getDrawable(R.drawable.ic_reserved_circle_checkmark), "")
                }
            }

            // On a state change the label fades out over 500 ms, takes the new text, then fades in
            // over 500 ms after a 200 ms delay. Its text style is set once that fade-in ends: red
            // for UNREDEEMED, black otherwise.
            if (stateChanged) {
                    findViewById<TextView>(R.id.tvStatus)?.apply {
                        animate().alpha(0.0f).setDuration(500).setListener(AnimatorCallbacks().also { it.endCallback = {
                            text = statusText
                            alpha = 0.0f
                            animate().alpha(1.0f).setDuration(500) .setStartDelay(200).setListener(AnimatorCallbacks().also { it.endCallback = {
                                TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.tvStatus), if (state == OrderState.UNREDEEMED) R.style.body_bold_red else R.style.body_bold_black)
                            } })
                        } })
                    }
                    // The icon follows the same pattern: it fades out, swaps the drawable, then
                    // fades back in after a 200 ms delay.
                    findViewById<ImageView>(R.id.imStatus)?.animate()?.
                        alpha(0.0f)?.setDuration(500)?.setListener(AnimatorCallbacks().
                            also { it.endCallback = {
                                findViewById<ImageView>(R.id.imStatus)?.setImageDrawable(statusIcon)
                                findViewById<ImageView>(R.id.imStatus)?.alpha = 0.0f
                                findViewById<ImageView>(R.id.imStatus)?.animate()?.alpha(1.0f)?.setStartDelay(200)?.setListener(null)?.duration = 500
                        } })

                    // Turning off the parent's layout transition makes the visibility changes
                    // below apply without its automatic change animations.
                    if (state == OrderState.REFUNDED_OR_CANCELLED) {
                        findViewById<LinearLayout>(R.id.parentLayout)?.setLayoutTransition(null);
                        findViewById<TextView>(R.id.cancelledInfoText)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.btnCancel)?.visibility = View.GONE
                        findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = View.GONE
                        findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.collectionInfoLayout)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.bottomMarginView)?.visibility = View.GONE

                        findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE

                        findViewById<TextView>(R.id.tvStatus)?.apply {
                            // For a change to cancelled the label is faded again after a 500 ms
                            // start delay, ending with the new text in the black style.
                            animate().alpha(0.0f).setDuration(500).setListener(AnimatorCallbacks()
                                .also { it.endCallback = {
                                    findViewById<TextView>(R.id.tvStatus)?.text = statusText
                                    TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.tvStatus), R.style.body_bold_black)
                                    findViewById<TextView>(R.id.tvStatus)?.animate()?.alpha(1.0f)?.setStartDelay(200)?.setListener(null)?.duration = 500
                                } }).setStartDelay(500)
                        }

                        findViewById<ImageView>(R.id.imStatus)?.animate()?.
                        alpha(0.0f)?.setDuration(500)?.setListener(AnimatorCallbacks().
                        also { it.endCallback = {
                            findViewById<ImageView>(R.id.imStatus)?.setImageDrawable(statusIcon)
                            findViewById<ImageView>(R.id.imStatus)?.animate()?.alpha(1.0f)?.setStartDelay(200)?.setListener(null)?.duration = 500
                        } })?.setStartDelay(500)
                    }
            } else {
                // Without a state change the style, text and icon are applied directly with no
                // animation; this is the path for every first bind.
                TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.tvStatus), if (state == OrderState.UNREDEEMED) R.style.body_bold_red else R.style.body_bold_black)
                findViewById<TextView>(R.id.tvStatus).text = statusText
                findViewById<ImageView>(R.id.imStatus)?.setImageDrawable(statusIcon)
            }
        }

        // Shows and hides the sections and buttons for each state. ACTIVE leaves the cancel button
        // and need-help button as they are, so the host's setCancelButtonsVisible call decides
        // them.
        when (order.state) {
            OrderState.ACTIVE -> {
                // ACTIVE orders must have a pickup interval with a start time, because it is read
                // with !! here.
                if (DateCache.isToday(order.pickupInterval?.intervalStart!!)) {
                    findViewById<TextView>(R.id.tvCollectDate)?.run {
                        val format = context.run { getString(R.string.order_status_collect_date_pre) }
                        text = format.format(todayString, collectDay)
                    }
                }  else if (DateCache.isTomorrow(order.pickupInterval?.intervalStart!!)) {
                    findViewById<TextView>(R.id.tvCollectDate)?.run {
                        val format = context.run { getString(R.string.order_status_collect_date_pre) }
                        text = format.format(tomorrowString, collectDay)
                    }
                } else {
                    findViewById<TextView>(R.id.tvCollectDate)?.run {
                        val format = context.run { getString(R.string.order_status_collect_date_pre) }
                        // Pickups neither today nor tomorrow get an empty prefix before the day.
                        text = format.format("", collectDay)
                    }
                }
                findViewById<ConstraintLayout>(R.id.uncollectedMessageLayout)?.visibility = View.GONE
            }
            OrderState.REDEEMED -> {
                // Clearing the tint mode lets the finished-state icons draw without the layout's
                // tint blending; ACTIVE keeps it.
                findViewById<ImageView>(R.id.imStatus).imageTintMode = null
                findViewById<TextView>(R.id.tvCollectDate)?.run {
                    val format = context.run { getString(R.string.order_status_collect_date_post) }
                    text = format.format(dateFormatted)
                }
                findViewById<TextView>(R.id.btnCancel)?.visibility = View.GONE
                findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = View.GONE
                findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.uncollectedMessageLayout)?.visibility = View.GONE
            }
            // Cancelled orders swap cancelling for help, show the cancelled note and hide the
            // collection and bottom-margin views.
            OrderState.REFUNDED_OR_CANCELLED -> {
                findViewById<ImageView>(R.id.imStatus).imageTintMode = null
                findViewById<TextView>(R.id.btnCancel)?.visibility = View.GONE
                findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = View.GONE

                findViewById<TextView>(R.id.cancelledInfoText)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.collectionInfoLayout)?.visibility = View.GONE
                findViewById<ImageView>(R.id.bottomMarginView)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.uncollectedMessageLayout)?.visibility = View.GONE
            }
            // Unredeemed orders keep the collection block visible and use the unredeemed date
            // wording.
            OrderState.UNREDEEMED -> {
                findViewById<ImageView>(R.id.imStatus).imageTintMode = null
                findViewById<TextView>(R.id.btnCancel)?.visibility = View.GONE
                findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = View.GONE

                findViewById<TextView>(R.id.tvCollectDate)?.run {
                    val format = context.run { getString(R.string.order_status_collect_date_unredeemed_pre) }
                    text = format.format(dateFormatted)
                }
                findViewById<ConstraintLayout>(R.id.collectionInfoLayout)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bottomMarginView)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.uncollectedMessageLayout)?.visibility = View.GONE
            }
            OrderState.NOT_COLLECTED -> {
                findViewById<ImageView>(R.id.imStatus).imageTintMode = null
                findViewById<TextView>(R.id.btnCancel)?.visibility = View.GONE
                findViewById<TextView>(R.id.btnNeedHelp)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.collectionInfoLayout)?.visibility = View.VISIBLE

                findViewById<TextView>(R.id.tvCollectDate)?.run {
                    val format = context.run { getString(R.string.order_status_collect_date_unredeemed_pre) }
                    text = format.format(dateFormatted)
                }
                findViewById<ImageView>(R.id.bottomMarginView)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.extraInfoLayout)?.visibility = View.GONE
                // The uncollected message appears only when this view saw the order move into
                // NOT_COLLECTED, never on a first bind already in that state.
                if (stateChanged) {
                    findViewById<ConstraintLayout>(R.id.uncollectedMessageLayout)?.visibility = View.VISIBLE
                }
                findViewById<ConstraintLayout>(R.id.packagingLayout)?.visibility = View.GONE
            }
            else -> {

            }
        }

        // tvStoreName is passed in as well, so anything bindItemLabels writes there replaces the
        // plain store name set earlier; a null quantity is passed as 0.
        context.bindItemLabels(
                findViewById<TextView>(R.id.tvStoreName), order.storeNameAndBranch,
                findViewById<TextView>(R.id.tvItemName), order.itemName, order.quantity ?: 0
        )

        findViewById<TextView>(R.id.tvStoreName)?.setOnClickAction {

            // Does nothing when the order has no store id or the context is not an OrderActivity,
            // unlike the store-info click, which casts unconditionally.
            order.storeId?.let {
                val activity = context as? OrderActivity
                activity?.let {
                    ItemActionHelper.openStore(activity, order.storeId!!)
                }
            }
        }

        findViewById<TextView>(R.id.btnCancel)?.setOnClickAction {
            // The context must be an OrderActivity; this cast is unchecked.
            val activity = context as OrderActivity
            // With no connection only a long toast is shown and the confirmation popup never
            // opens.
            if (!activity.isNetworkConnected()) {
                Toast.makeText(
                        activity,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_LONG
                ).show()
            } else {
                ConfirmPopupBuilder(activity).apply {
                    setTitle2(R.string.cancel_order_popup_title)
                    setPositiveText(R.string.cancel_order_popup_positive_btn)
                    setPositiveWarningIcon()
                    // Confirming runs CancelOrderAction for this activity; the negative button
                    // only closes the popup.
                    positiveAction = CancelOrderAction(activity)
                    setNegativeText(R.string.cancel_order_popup_negative_btn)
                    show()
                }
            }
        }

        findViewById<TextView>(R.id.btnNeedHelp)?.setOnClickAction {
            val activity = context as OrderActivity

            // The seven order questions are listed in order, first to seventh, and become the
            // children of the help category.
            val children = arrayListOf(
                HelpDeskQuestions.firstOrderQuestion(),
                HelpDeskQuestions.secondOrderQuestion(),
                HelpDeskQuestions.thirdOrderQuestion(),
                HelpDeskQuestions.fourthOrderQuestion(),
                HelpDeskQuestions.fifthOrderQuestion(),
                HelpDeskQuestions.sixthOrderQuestion(),
                HelpDeskQuestions.seventhOrderQuestion()
            )

            // Uses the activity view model's current order rather than the bound one; if that
            // value is null, tapping does nothing.
            activity.viewModel.order.value?.let { order ->
                val parent = HelpDeskCategory(R.string.helpdesk_topic_my_order, 2, order, "my_order", children)
                val intent = Intent(activity, ChooseQuestionActivity::class.java).apply {
                    // The whole category, with its order and questions, travels to
                    // ChooseQuestionActivity under the "faq" extra.
                    putExtra("faq", parent)
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left
                )
            }
        }

        // Reveals the full id only while the shortened four-character form is showing, then
        // restores the normal label. Further taps change nothing.
        findViewById<TextView>(R.id.bigOrderId)?.setOnClickAction {
            if (order.orderId.length > 4 && findViewById<TextView>(R.id.bigOrderId)?.text.toString().length <= 4) {
                findViewById<TextView>(R.id.bigOrderId)?.text = order.orderId
                findViewById<TextView>(R.id.tvOrderID)?.text = context.getText(R.string.order_status_order_id)
            }
        }

        // Tapping the label does the same as tapping the id itself.
        findViewById<TextView>(R.id.tvOrderID)?.setOnClickAction {
            findViewById<TextView>(R.id.bigOrderId)?.performClick()
        }

    }

    /**
     * Both views always share one visibility. A later bind into a finished state hides them again.
     */
    fun setCancelButtonsVisible(isVisible: Boolean) {
        findViewById<TextView>(R.id.btnCancel)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.cancelOrderHelpText)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** A view of the card by id (the card keeps no cache; findViewById is cheap here). */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** Same as findCachedView, under the name the Java order observer uses. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /** Whether the order can still be cancelled: the cancel button and its help text show. */
    fun setCancelEnabled(enabled: Boolean) = setCancelButtonsVisible(enabled)
}
