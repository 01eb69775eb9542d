/*
 * A full-screen DialogFragment that draws everything from its argument Bundle. An arguments
 * builder fills the keys, and onCreateView hides each view whose key is missing. The button always
 * closes the dialog, falling back to the platform's OK label. After dismissal the parent fragment
 * is told if it implements Listener; otherwise the activity is told if it does.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.app.tgtg.R

/**
 * A full-screen error: an optional image, a title, a message and a button that closes it. The
 * arguments are "title" and "message" (string resources), "message_text" (a plain message that
 * wins over "message"), "button_text" (a string resource for the button) and "drawable".
 */
class ErrorViewDialog : DialogFragment() {

    /** A host (activity or parent fragment) told when the error view closes. */
    interface Listener {
        /**
         * The default body is empty, so a host can implement Listener without overriding anything.
         */
        fun onErrorViewDismissed() {}
    }

    /** Collects the arguments of an [ErrorViewDialog]. */
    open class ErrorDialogArgsBuilder {
        /**
         * The field and the arguments property return the same Bundle, so writes through either
         * are seen by both.
         */
        @JvmField
        val args = Bundle()

        val arguments: Bundle
            get() = args

        fun setTitle(@StringRes resId: Int) {
            args.putInt("title", resId)
        }

        fun setDescription(@StringRes resId: Int) {
            args.putInt("message", resId)
        }
    }

    /**
     * Adds nothing to ErrorDialogArgsBuilder and exists only as a shorter name for it.
     */
    class Builder : ErrorDialogArgsBuilder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.error_view_dialog, container, false)
        val errorTitle = root.findViewById<TextView>(R.id.errorTitle)
        val errorMessage = root.findViewById<TextView>(R.id.errorMessage)
        val errorActionButton = root.findViewById<Button>(R.id.errorActionBtn)
        val errorImage = root.findViewById<ImageView>(R.id.errorImage)
        /**
         * Without arguments every key reads as absent. The screen then shows only the button
         * labelled with the platform's OK.
         */
        val args = arguments ?: Bundle()
        val title = args.getInt("title", 0)
        if (title != 0) errorTitle.setText(title) else errorTitle.visibility = View.GONE
        val messageText = args.getString("message_text")
        val message = args.getInt("message", 0)
        /**
         * A non-empty message_text takes precedence over the message resource. If neither is
         * present, the message view is hidden.
         */
        when {
            !messageText.isNullOrEmpty() -> errorMessage.text = messageText
            message != 0 -> errorMessage.setText(message)
            else -> errorMessage.visibility = View.GONE
        }
        val buttonText = args.getInt("button_text", 0)
        if (buttonText != 0) errorActionButton.setText(buttonText) else errorActionButton.setText(android.R.string.ok)
        errorActionButton.setOnClickListener { dismiss() }
        // The image id may name no drawable of this build; the view then stays without an image.
        val drawable = args.getInt("drawable", 0)
        /**
         * getResourceTypeName throws for an unknown id, which runCatching turns into null. Any id
         * that is not a drawable, such as a layout, hides the image too.
         */
        val isDrawable = drawable != 0 && runCatching { resources.getResourceTypeName(drawable) }.getOrNull() == "drawable"
        if (isDrawable) errorImage.setImageResource(drawable) else errorImage.visibility = View.GONE
        return root
    }

    override fun onStart() {
        super.onStart()
        // The window is sized after super.onStart, which is where DialogFragment shows its dialog,
        // so the full-screen layout applies to the visible window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The listener is called only after the base class has finished its own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ((parentFragment as? Listener) ?: (activity as? Listener))?.onErrorViewDismissed()
    }
}
