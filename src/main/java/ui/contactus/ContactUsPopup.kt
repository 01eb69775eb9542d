/*
 * Shows a full-width confirmation popup after a contact message is sent. Each showState call
 * inflates a fresh layout, sizes the window, and fills the image, title, description and positive
 * button from the post-send state. It then slides the popup in at the bottom of the activity's
 * content view. Callers set onConfirm and onEditEmail. The CONFIRM_EMAIL state uses both, REFUNDED
 * uses only onConfirm, and the remaining states dismiss and then finish the activity after a short
 * delay.
 */
package ui.contactus

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.contactus.ContactUsView2
import app.database.UserSession
import extensions.setOnClickAction
import com.app.tgtg.R

/**
 * The activity is used to inflate the layout, read the display and status bar size, find the root
 * content view, and finish the screen from the closing buttons.
 */
class ContactUsPopup(val activity: Activity) : PopupWindow() {

    @JvmField
    var onConfirm: Runnable? = null
    /**
     * Only the CONFIRM_EMAIL edit button reads this; if it is null, that click does nothing.
     */
    var onEditEmail: Runnable? = null

    /**
     * Sets every window property and the animation style before showAtLocation, because a
     * PopupWindow applies them when it is shown.
     */
    fun showState(state: ContactUsView2.PostSendState, animationRightToLeft: Boolean) {

        val inflater = LayoutInflater.from(activity)
        // Replacing contentView on every call drops the previous views and their click handlers.
        contentView = inflater.inflate(R.layout.msg_sent_confirm_email, null)
        var resultHeight: Int
        if (Build.VERSION.SDK_INT == 21) {
            // On API 21 the height is set explicitly: screen height minus status bar height
            val display: Display = activity.getWindowManager().getDefaultDisplay()
            val size = Point()
            display.getSize(size)
            var statusBarHeight = 0
            // getIdentifier returns 0 when the dimen is not found; the bar height then stays 0 and
            // the popup takes the full display height.
            val resourceId: Int = activity.getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId)
            }
            // For example, a 1920 px display with a 72 px status bar gives a height of 1848.
            resultHeight = size.y - statusBarHeight
        } else {
            // On all other API levels the popup simply fills its parent.
            resultHeight = LayoutParams.MATCH_PARENT
        }
        height = resultHeight
        width = LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 20.0f
        // Without focus, the popup does not take key events such as Back; they go to the activity
        // underneath.
        isFocusable = false
        // Any state not matched here, including ones added later, falls into else and shows the
        // thank-you content.
        when (state) {
            ContactUsView2.PostSendState.CONFIRM_EMAIL -> {
                val editEmailBtn = contentView.findViewById<LinearLayout>(R.id.editEmailBtn)
                editEmailBtn.visibility = View.VISIBLE
                editEmailBtn.setOnClickAction {
                    if (onEditEmail != null) onEditEmail!!.run()
                }
                var backBtn = contentView.findViewById<ImageView>(R.id.btnBack)
                backBtn.visibility = View.VISIBLE
                backBtn.setOnClickAction { dismiss() }
                // A missing email is replaced by an empty string, so the field is shown blank
                // rather than failing.
                var email = UserSession.instance.user.email
                if (email == null) email = ""
                contentView.findViewById<TextView>(R.id.emailField).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.emailField).text = email
                contentView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.open_mail)
                contentView.findViewById<TextView>(R.id.title).setText(R.string.contact_us_confirm_email_title)
                contentView.findViewById<TextView>(R.id.description).setText(R.string.contact_us_confirm_email_description)
                val btn = contentView.findViewById<View>(R.id.btnPositive)
                // The popup is dismissed before onConfirm runs, so the callback starts with the
                // popup already gone.
                btn.setOnClickAction { dismiss(); if (onConfirm != null) onConfirm!!.run() }
                // Only this state records an analytics screen event.
                AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_CONTACT_CONFIRM_EMAIL)
            }
            ContactUsView2.PostSendState.EMAIL_CONFIRMED -> {
                contentView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.tick_positive)
                contentView.findViewById<TextView>(R.id.title).setText(R.string.contact_us_email_confirmed_title)
                contentView.findViewById<TextView>(R.id.description).setText(R.string.contact_us_email_confirmed_description)
                contentView.findViewById<TextView>(R.id.btnPositive).setText(R.string.contact_us_thanks_for_input_positive_btn)
                val btn = contentView.findViewById<View>(R.id.btnPositive)
                // Handler() binds to the looper of the thread that handles the click, and the
                // activity finishes 100 ms after dismissal.
                btn.setOnClickAction { dismiss(); Handler().postDelayed({ activity.finish() }, 100) }
            }
            ContactUsView2.PostSendState.REFUNDED -> {
                contentView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.tick_positive)
                contentView.findViewById<TextView>(R.id.title).setText(R.string.auto_refund_confirmation_title)
                contentView.findViewById<TextView>(R.id.description).setText(R.string.auto_refund_confirmation_description)
                contentView.findViewById<TextView>(R.id.btnPositive).setText(R.string.auto_refund_confirmation_button)
                val btn = contentView.findViewById<View>(R.id.btnPositive)
                btn.setOnClickAction { dismiss(); if (onConfirm != null) onConfirm!!.run() }
            }
            else -> {
                contentView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.tick_blue)
                contentView.findViewById<TextView>(R.id.title).setText(R.string.contact_us_thanks_for_input_title)
                contentView.findViewById<TextView>(R.id.description).setText(R.string.contact_us_thanks_for_input_description)
                contentView.findViewById<TextView>(R.id.btnPositive).setText(R.string.contact_us_thanks_for_input_positive_btn)
                val btn = contentView.findViewById<View>(R.id.btnPositive)
                // This follows the same sequence as EMAIL_CONFIRMED, but the activity finishes
                // after 300 ms instead.
                btn.setOnClickAction { dismiss(); Handler().postDelayed({ activity.finish() }, 300) }
            }
        }
        // True slides the popup in from the right; false slides it up from the bottom.
        animationStyle = if (animationRightToLeft) R.style.ContactUsPopupAnimationRightToLeft else R.style.ContactUsPopupAnimationBottomToTop
        // The popup is anchored to the root content view, pinned to the bottom with no offset, and
        // given the height computed above.
        showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    /** Same as showState (the refund screen calls it this way). */
    fun show(state: ContactUsView2.PostSendState, animationRightToLeft: Boolean) = showState(state, animationRightToLeft)
}
