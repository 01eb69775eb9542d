/*
 * A value that is not a List, null included, becomes an empty list, and elements that are not Item
 * are dropped; showUpsell is called on every change, whether or not the list is empty.
 */
package observers

import androidx.lifecycle.Observer
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Observes the order screen's mediator, which forwards the stores near the pickup (upsell items):
 * the upsell card is shown when there are any.
 */
class OrderStateNotifier(private val activity: OrderActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val items = (value as? List<*>)?.filterIsInstance<Item>().orEmpty()
        activity.showUpsell(items)
    }
}
