/*
 * Resets the fragment when invoked, for example from a Confirm event.
 */
package app.animation

class ReloadAction(private val fragment: FavoritesFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.reset()
    }
}
