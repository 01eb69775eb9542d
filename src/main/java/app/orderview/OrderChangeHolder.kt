package app.orderview

import kotlin.properties.Delegates

/**
 * Holds the listeners that are notified whenever [orderChanged] is set.
 */
object OrderChangeHolder  {
    /**
     * Listeners are kept until removed by callers.
     */
    val orderListeners = ArrayList<(String) -> Unit>()

    /** The same listeners (the order lists add theirs here). */
    val listeners: ArrayList<(String) -> Unit>
        get() = orderListeners

    /**
     * Observable fires on every assignment, even when the new value equals the old one.
     */
    var orderChanged: String by Delegates.observable("") { _, _, newValue ->
        orderListeners.forEach { it.invoke(newValue) }
    }
}
