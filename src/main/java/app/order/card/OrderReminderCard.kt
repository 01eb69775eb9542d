package app.order.card

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.bottomsheet.ConfirmPopupBuilder
import extensions.setOnClickAction
import com.app.tgtg.R
import com.app.tgtg.R.id as ViewIds
import com.app.tgtg.model.remote.Order

/**
 * Initialising the class.
 * Setting up the View and image.
 * Checking for notifications permission to show text accordingly.
 */
class OrderReminderCard(context: Context) : BaseOrderCard(context) {
    /**
     * Returns the cached view for the id, looking it up and caching it on first access
     */
    fun findCachedView(@IdRes id: Int): View? {
        // Entries are never removed, so a cached view stays returned even if the layout is
        // replaced later.
        viewCache[id]?.let { return it }

        // Only a found view is cached; a missing id is looked up again on every call and yields
        // null.
        findViewById<View>(id)?.let { view ->
            viewCache[id] = view
            return view
        }

        return null
    }

    /**
     * Caching a view for faster access
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The permission state is read once at construction, so the card does not change if the user
     * toggles notifications later unless setupView is called again.
     */
    init {
        val notificationManager = NotificationManagerCompat.from(context)
        val pushEnabled: Boolean = notificationManager.areNotificationsEnabled()
        // The layout must be inflated before setupView, otherwise every lookup returns null and
        // the casts fail.
        inflate(context, R.layout.order_collection_reminder_card, this)
        // Full width and content height because the card is placed as a RecyclerView item.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setupView(pushEnabled)
    }

    /**
     * If pushEnabled then setting the text accordingly, else showing the text for disabled
     * notifications and a button that offers to open the notification settings
     */
    fun setupView(pushEnabled: Boolean) {
        // Every branch sets all three views, so calling this again with a different flag fully
        // replaces the previous state.
        if (pushEnabled) {
            (findCachedView(ViewIds.image) as ImageView).setImageResource(R.drawable.order_card_push_enabled)
            (findCachedView(com.appboy.R.id.title) as TextView).setText(R.string.order_card_push_enabled_title)
            (findCachedView(ViewIds.description) as TextView).setText(R.string.order_card_push_enabled_description)
            (findCachedView(ViewIds.btnPositive) as Button).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.image) as ImageView).setImageResource(R.drawable.order_card_push_disabled)
            (findCachedView(com.appboy.R.id.title) as TextView).setText(R.string.order_card_push_disabled_title)
            (findCachedView(ViewIds.description) as TextView).setText(R.string.order_card_push_disabled_description)
            (findCachedView(ViewIds.btnPositive) as Button).visibility = View.VISIBLE

            (findCachedView(ViewIds.btnPositive) as Button).setOnClickAction {
                // Requires the card to be created with an Activity context; any other context
                // makes this cast throw.
                ConfirmPopupBuilder(context as Activity).apply {
                    setTitle(R.string.order_card_push_alert_title)
                    setMessage(R.string.order_card_push_alert_description)
                    setPositiveText(R.string.order_card_push_alert_positive_btn)
                    positiveAction = OpenNotificationSettings(this@OrderReminderCard)
                    setNegativeText(R.string.order_card_push_alert_negative_btn)
                    // The user must pick a button to dismiss the popup.
                    outsideTouchable = false
                    show()
                }
                AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_ORDER_NOTIFICATION_ALERT)
            }
        }
    }

    /**
     * Stores the order shown by this card
     */
    override fun bindOrder(order: Order) {
        this.order = order
    }

}
