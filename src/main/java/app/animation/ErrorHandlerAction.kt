/*
 * Passes screen events to the fragment's showState, but swaps any Confirm event for one carrying a
 * ReloadAction on that fragment.
 */
package app.animation

import app.model.filter.ScreenEvent

class ErrorHandlerAction(private val fragment: FavoritesFragment) : Function1<ScreenEvent, Unit> {
    override fun invoke(error: ScreenEvent) {
        if (error is ScreenEvent.Confirm)
            fragment.showState(ScreenEvent.Confirm(ReloadAction(fragment)))
        else
            fragment.showState(error)
    }
}
