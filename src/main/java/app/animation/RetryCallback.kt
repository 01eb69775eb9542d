/*
 * Retries by asking the fragment to rebind its visible items.
 */
package app.animation

import paging.Retryable

class RetryCallback(private val fragment: FavoritesFragment) : Retryable {
    override fun retry() {
        fragment.bindVisibleItems()
    }
}
