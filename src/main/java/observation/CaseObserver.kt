/*
 * One observer class dispatches on a kind fixed at construction. target is cast to the screen type
 * on every change, so a mismatched target and kind fail with ClassCastException, and an unknown
 * kind throws IllegalArgumentException on the first value.
 */
package observation

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browse.list.BrowseListFragment
import com.app.tgtg.R

/**
 * Observer of a screen's loading flag; [kind] picks the screen. 2: the browse list
 * ([BrowseListFragment]), whose pull-to-refresh indicator follows the flag; when loading ends, the
 * loading row at the end of the list goes away.
 */
class CaseObserver(private val target: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            2 -> {
                val fragment = target as BrowseListFragment
                (fragment.findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout?)?.isRefreshing = value
                if (!value) {
                    fragment.footerAdapter.clear()
                }
            }
            else -> throw IllegalArgumentException("No observer case $kind")
        }
    }
}
