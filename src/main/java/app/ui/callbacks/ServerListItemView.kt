/*
 * Builds one styled RadioButton for a server entry, converting its padding from
 * density-independent units to pixels.
 */
package app.ui.callbacks

import android.content.Context
import android.util.TypedValue
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server

/** One radio button of the debug server picker, labelled with the server's name. */
fun serverListItemView(context: Context, server: Server): RadioButton {
    val radioButton = RadioButton(context)
    radioButton.text = server.name
    radioButton.setButtonDrawable(R.drawable.radio_button_background)
    // The 8 dp are multiplied by the screen density and truncated to whole pixels; at density 2.75
    // this gives 22 px.
    val padding = (8 * context.resources.displayMetrics.density).toInt()
    radioButton.setPadding(padding, padding, padding, padding)
    // The size is in dip units, so it scales with density but not with the user's font scale.
    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    radioButton.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
    return radioButton
}
