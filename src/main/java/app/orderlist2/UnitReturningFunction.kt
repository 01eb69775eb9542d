/*
 * Shared no-op action for events that need a callback.
 */
package app.orderlist2

object UnitReturningFunction : () -> Unit {
    override fun invoke() {
    }
}
