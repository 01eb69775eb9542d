/*
 * Forwards a type change to FilterListView's onFilterChanged with 0L, except from type 0 or to
 * type 4.
 */
package app.browse.filter

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView

class FilterListLambda(private val view: FilterListView)  : (Int, Int)->Unit {
    override fun invoke(previousType: Int, currentType: Int) {
        if(previousType == 0 || currentType == 4) return
        view.onFilterChanged?.invoke(0L)
    }
}
