/*
 * Builds a button view by inflating a text-only layout into this ConstraintLayout. It then applies
 * the text, start-side icon and icon tint that a builder holds as resource ids. The init block
 * reads the builder only once, so fill the builder before constructing the view.
 */
package app.bottomsheet

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.TextOnlyBinding
import com.app.tgtg.R

class AddSomethingButton(builder: AddSomethingButtonBuilder): ConstraintLayout(builder.context) {



    init {
        DataBindingUtil.inflate<TextOnlyBinding>(
            LayoutInflater.from(context),
            R.layout.add_something_button,
            this,
            true
        ).also {
                // An id of 0 keeps the layout's own value. A set icon replaces all four compound
                // drawables and clears top, end and bottom.
                if (builder.textRes > 0) it.label.setText(builder.textRes)
                if (builder.iconRes > 0) it.label.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, builder.iconRes), null, null, null)
                // The tint runs after the icon step, so it covers that icon. Null drawable slots
                // are skipped.
                if (builder.tintRes > 0) {
                    it.label.compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(it.label.context, builder.tintRes), PorterDuff.Mode.SRC_IN)
                    }
                }
            }
    }


    class AddSomethingButtonBuilder(val context: Context) {
        var textRes: Int = 0
        var iconRes: Int = 0
        var tintRes: Int = 0
    }
}
