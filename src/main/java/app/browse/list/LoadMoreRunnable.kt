/*
 * A Runnable that puts a single loading row into the fragment's footer adapter for pages after the
 * first.
 */
package app.browse.list

import app.list.LoadingEntry

/**
 * Posted when a page of the browse list starts loading: from the second page on, the footer shows
 * a loading row at the end of the list (the first page shows the pull-to-refresh indicator
 * instead). The footer is emptied again when the list is refreshed or the page has arrived.
 */
class LoadMoreRunnable(private val fragment: BrowseListFragment, private val page: Int) : Runnable {
    override fun run() {
        // The empty-footer check keeps repeated posts from adding a second loading row; page 1
        // never adds one.
        if (page > 1 && fragment.footerAdapter.size == 0) {
            fragment.footerAdapter.addAll(listOf(LoadingEntry()))
        }
    }
}
