/*
 * A Runnable that defers one call. The favourite flag is fixed at construction, so it holds the
 * state from when the task was posted.
 */
package app.itemview.soldout

import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

/**
 * Posted by SoldOutVisibilityAction after the heart animation: folds the favourite prompt of the
 * sold-out view away (favourite) or back in (no longer favourite).
 */
class SoldOutDelayRunnable(val view: SoldOutStateModuleView, val favorite: Boolean) : Runnable {
    override fun run() {
        view.animateFavoritePrompt(favorite)
    }
}
