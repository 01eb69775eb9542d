/*
 * Callback that clears the filters of the parent, which must be a BrowseFragment.
 */
package app.browse.list

import app.browse.BrowseFragment
import kotlin.jvm.functions.Function0

class ParentNotifyAction(private val fragment: BrowseListFragment) : Function0<Unit> {
    override fun invoke() {
        (fragment.parentFragment as BrowseFragment).clearFilters()
    }
}
