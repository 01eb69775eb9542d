/*
 * Callback that reloads the list fragment starting from page one.
 */
package app.browse.list


class RefreshListAction(private val fragment: BrowseListFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.refreshList()
    }
}
