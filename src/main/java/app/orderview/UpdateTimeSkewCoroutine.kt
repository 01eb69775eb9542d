/*
 * Updates the repository's time skew, then refreshes the current order.
 */
package app.orderview

suspend fun OrderViewModel.updateTimeSkewCoroutine() {
    repository?.updateTimeSkew()
    refreshOrder()
}
