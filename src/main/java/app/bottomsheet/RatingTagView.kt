/*
 * A selectable tag that shows one order rating reason. The constructor inflates the item layout
 * and keeps a binding to it. Each tap flips checked in performClick, and every assignment to
 * checked restyles the tag through the property observer, with a short shrink-and-restore
 * animation when it becomes checked.
 */
package app.bottomsheet

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.filter.OrderRatingReason
import app.ui.binding.RatingTagBinding
import app.ui.binding.ReasonItemBinding
import app.utils.ViewBindings
import com.app.tgtg.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RatingTagView(context: Context) : LinearLayout(context) {
    /**
     * Assigned in init, which runs after the property initializers; the checked and reason setters
     * both read it, so neither may be assigned before construction finishes.
     */
    private lateinit var binding: RatingTagBinding
    var checked: Boolean by CheckedStateObserver(context)
    /**
     * Backing value for reason; it stays null until the setter runs, and reading reason before
     * then throws.
     */
    private var reasonValue: OrderRatingReason? = null
    var reason: OrderRatingReason
        get() {
            val current = reasonValue
            if (current == null) throw IllegalStateException("Reason has not been set!")
            else return current
        }
        set(value) {
            reasonValue = value
            binding.tvReason.text = context.getString(value.nameResId)
        }

    // Switches background and text colour and plays a short press animation when checked
    inner class CheckedStateObserver(private val context: Context) :
        ObservableProperty<Boolean>(false) {
        /**
         * ObservableProperty calls this on every assignment, even when the value is unchanged, so
         * setting true twice replays the press animation.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            val tag = binding
            when (newValue) {
                true -> {
                    tag.layout.background = context.getDrawable(R.drawable.happy_rating_tag_background_green)
                    tag.tvReason.setTextColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    )
                    tag.layout.animate().scaleY(0.97F).setDuration(100)
                    // Both calls reach the same ViewPropertyAnimator, so the X and Y shrinks run
                    // together and the listener set here fires at their shared end.
                    tag.layout.animate().scaleX(0.97F).setDuration(100)
                        .setListener(ScaleResetListener(tag))
                    Unit
                }

                else -> {
                    tag.layout.background = context.getDrawable(R.drawable.happy_rating_tag_background_white_with_border)
                    tag.tvReason.setTextColor(ContextCompat.getColor(context, R.color.gray))
                    Unit
                }
            }
        }
    }

    init {
        // Inflated without attaching and then added by hand, so the returned view is the item root
        // rather than this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.happy_rating_item, this, false)
        addView(view)
        val layout = view as LinearLayout
        val reasonText = ViewBindings.findChildViewById(view, R.id.tvReason) as TextView?
        if (reasonText == null) {
            val resourceName = view.resources.getResourceName(R.id.tvReason)
            throw java.lang.NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = RatingTagBinding(layout, layout, reasonText)
        ReasonItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Lets the view take taps, so performClick runs and toggles checked.
        isClickable = true
        isFocusable = true
    }


    /** The same as [checked]; a tap toggles it before the click listener runs. */
    val isChecked: Boolean
        get() = checked

    override fun performClick(): Boolean {
        checked = !checked
        return super.performClick()
    }

    class ScaleResetListener(private val tag: RatingTagBinding) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // The reset runs without this listener, or its end would start the reset again forever.
            tag.layout.animate().setListener(null)
            // Returns both scales to 1.0 over the same 100 ms the shrink took.
            tag.layout.animate().scaleY(1.0F).setDuration(100)
            tag.layout.animate().scaleX(1.0F).setDuration(100)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
