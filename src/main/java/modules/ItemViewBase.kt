/*
 * Base LinearLayout for item module views, holding the Item they display, which stays null until
 * assigned.
 */
package modules

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.response.Item

abstract class ItemViewBase(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var item: Item? = null

    init {
        val leadingComment = LinkedHashMap<Any, Any>()
    }
}
