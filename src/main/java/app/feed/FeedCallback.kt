/*
 * The host activity implements this; feed screens call it with a single boolean flag for each kind
 * of report.
 */
package app.feed

/**
 * Implemented by the activity that hosts the feeds (discover, favourites): the feeds report back
 * when they have been refreshed and whether any favourite has items for sale.
 */
interface FeedCallback {
    fun onFeedRefreshed(refreshed: Boolean)

    fun onFavoritesAvailable(available: Boolean)
}
