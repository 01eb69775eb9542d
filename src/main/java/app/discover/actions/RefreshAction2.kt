package app.discover.actions

import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel

// Callback that triggers a refresh of the given view model.

internal class RefreshAction2(private val m: DiscoverViewModel) : () -> Unit {
    /**
     * Delegates straight to the view model with no state of its own.
     */
    override fun invoke() {
        DiscoverViewModel.signalRefresh(m)
    }
}
