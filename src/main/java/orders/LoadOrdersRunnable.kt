/*
 * totalItemsCount is captured when the runnable is built, so the check reflects the list size at
 * that moment: a count of 0 shows the spinner, while 20 leaves it untouched.
 */
package orders

/**
 * Posted when a page of past orders starts loading: the first page (nothing loaded yet) shows the
 * pull-to-refresh spinner, later pages only the loading popup. The inactive orders observer hides
 * the spinner again when the page arrives.
 */
class LoadOrdersRunnable(
    private val fragment: InactiveOrdersFragment,
    private val totalItemsCount: Int
) : Runnable {

    override fun run() {
        if (totalItemsCount == 0) {
            fragment.swipeLayout.isRefreshing = true
        }
    }
}
