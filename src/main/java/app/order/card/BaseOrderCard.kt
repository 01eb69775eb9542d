/*
 * Base for order cards: a LinearLayout holding an optional Order that subclasses receive through
 * bindOrder.
 */
package app.order.card

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.model.remote.Order

abstract class BaseOrderCard(context: Context) : LinearLayout(context) {
    private val viewCache = mutableMapOf<Int, View>()
    var order: Order? = null

    abstract fun bindOrder(order: Order)
}
