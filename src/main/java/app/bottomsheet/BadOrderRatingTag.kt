/*
 * Shows one bad-order rating reason as a toggle tag whose checked state lives in an inner radio
 * button. Setting reason stores it and shows its localized name.
 */
package app.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.model.filter.OrderRatingReason
import app.ui.binding.ReasonItemBinding
import com.app.tgtg.R

class BadOrderRatingTag(context: Context) : LinearLayout(context) {

    var binding: ReasonItemBinding

    private var reasonValue: OrderRatingReason? = null

    /**
     * Reading this before any reason is set throws, because the backing field starts as null.
     */
    var reason: OrderRatingReason
        get() = reasonValue!!
        set(value) {
            reasonValue = value
            binding.reasonText.setText(context.getString(value.nameResId))
        }

    init {
        val inflater = LayoutInflater.from(this.context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bad_order_rating_tag,
            this,
            true
        )
        // The radio loses its button drawable and its clicks, so the whole tag is the click
        // target. The checked state changes only through setChecked.
        binding.reasonRadio.buttonDrawable = null
        binding.reasonRadio.background = context.getDrawable(R.drawable.order_rating_tag_toggle)
        binding.reasonRadio.isClickable = false
        isClickable = true
    }

    /** The toggle state, read and set as a property. */
    var isChecked: Boolean
        get() = binding.reasonRadio.isChecked
        /**
         * This setter is renamed on the JVM so it does not clash with the setChecked function
         * below.
         */
        @JvmName("updateChecked")
        set(value) = setChecked(value)

    fun setChecked(checked: Boolean) {
        binding.reasonRadio.isChecked = checked
    }
}
