/*
 * Base layout for views bound to a list of items. Subclasses override item to fill their child
 * views whenever the list is set.
 */
package app.browse.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.response.Item
import java.util.LinkedHashMap

abstract class ItemListView public constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    private var cache: LinkedHashMap<Int, View> = LinkedHashMap<Int, View>()
    open var item: List<Item>? = null
}
