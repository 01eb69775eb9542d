/*
 * Collects texts, actions and window options through public fields and resource setters, then show
 * builds an AlertDialog from them. The order of setTitle, setTitle2 and setMessage decides which
 * text ends up as title and which as message. dismissAction runs on every dismissal: after a
 * button, on Back, and on a touch outside. The positive button falls back to the platform's OK
 * label. Styling of the buttons is applied only after show.
 */
package app.bottomsheet

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A confirmation popup: a heading ([title], set by setTitle2), a text ([description]; setTitle sets
 * it once there is a heading, else the heading), a positive and an optional negative button. The
 * button actions run after the popup closed; [dismissAction] runs on every close.
 */
class ConfirmPopupBuilder(private val activity: Activity) {

    @JvmField
    var title: CharSequence? = null

    @JvmField
    var description: CharSequence? = null

    @JvmField
    var positiveText: CharSequence? = null

    @JvmField
    var negativeText: CharSequence? = null

    @JvmField
    var positiveAction: (() -> Unit)? = null

    @JvmField
    var negativeAction: (() -> Unit)? = null

    @JvmField
    var dismissAction: (() -> Unit)? = null

    /** Back closes the popup. */
    @JvmField
    var cancelable: Boolean = true

    /** A touch outside closes the popup. */
    @JvmField
    var outsideTouchable: Boolean = true

    /** The popup takes the keyboard focus. */
    @JvmField
    var focusable: Boolean = true

    /** The window animation style; 0 keeps the default. */
    @JvmField
    var animationStyle: Int = 0

    /** The view the popup belongs to; its window token must still be valid when shown. */
    @JvmField
    var anchorView: View? = null

    /** An icon shown with the title; 0 shows none. */
    @JvmField
    var animResource: Int = 0

    /**
     * Set only by setPositiveWarningIcon and read in show to colour the button.
     */
    private var positiveWarning = false

    /** Whether the button labels are shown in capitals (the platform default). */
    var allCaps: Boolean = true

    /** The click of the positive button, under the name the payment screen sets it with. */
    var listener: (() -> Unit)?
        get() = positiveAction
        set(value) {
            positiveAction = value
        }

    /** Whether a click on a button closes the popup (the dialog's buttons always close it). */
    var dismissOnClick: Boolean = true

    /**
     * For example, setTitle(A) then setTitle2(B) ends with title B and message A. If a message was
     * already set, A is dropped.
     */
    fun setTitle2(@StringRes resId: Int) {
        // A text given before the heading becomes the description.
        if (title != null && description == null) description = title
        title = activity.getString(resId)
    }

    fun setTitle(@StringRes resId: Int) {
        // The first call sets the title and any later call sets the message. For example,
        // setTitle(A) then setTitle(B) gives title A and message B.
        if (title == null) title = activity.getString(resId) else description = activity.getString(resId)
    }

    fun setMessage(@StringRes resId: Int) {
        description = activity.getString(resId)
    }

    fun setDescription(@StringRes resId: Int) = setMessage(resId)

    fun setPositiveText(@StringRes resId: Int) {
        positiveText = activity.getString(resId)
    }

    fun setPositiveButton(@StringRes resId: Int) = setPositiveText(resId)

    fun setPositiveButtonText(@StringRes resId: Int) = setPositiveText(resId)

    fun setNegativeText(@StringRes resId: Int) {
        negativeText = activity.getString(resId)
    }

    fun setNegativeButton(@StringRes resId: Int) = setNegativeText(resId)

    fun setNegativeButtonText(@StringRes resId: Int) = setNegativeText(resId)

    /** The positive button warns (red text), for actions that can't be undone. */
    fun setPositiveWarningIcon() {
        positiveWarning = true
    }

    fun show() {
        // A finishing activity can no longer host a dialog window, so the call does nothing in
        // that case.
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText ?: activity.getString(android.R.string.ok)) { _, _ ->
                positiveAction?.invoke()
            }
        // The negative button is added only when its text is set; negativeAction alone adds no
        // button.
        negativeText?.let { text ->
            builder.setNegativeButton(text) { _, _ -> negativeAction?.invoke() }
        }
        // Despite the field's name, the resource is set as the dialog's icon.
        if (animResource != 0) builder.setIcon(animResource)
        // Runs for every way the dialog closes, so code placed here also runs after positiveAction
        // or negativeAction.
        builder.setOnDismissListener { dismissAction?.invoke() }
        val dialog = builder.create()
        // Dialog.setCanceledOnTouchOutside(true) would make a non-cancelable dialog cancelable again.
        dialog.setCanceledOnTouchOutside(outsideTouchable && cancelable)
        dialog.window?.let { window ->
            if (animationStyle != 0) window.setWindowAnimations(animationStyle)
            // With FLAG_NOT_FOCUSABLE the dialog receives no key input, and the keyboard stays
            // with the window behind it.
            if (!focusable) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        dialog.show()
        // getButton returns the buttons only after show has created the dialog's views, which is
        // why colour and caps are changed at this point.
        if (positiveWarning) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.RED)
        }
        // Only allCaps = false is applied; true leaves the theme's default in place.
        if (!allCaps) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isAllCaps = false
        }
    }
}
