/*
 * Applies a favorite state to the heart icon and, when the sold-out module is visible, to the
 * module's button as well.
 */
package app.itemview.animation

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import app.itemview.soldout.SoldOutDelayRunnable
import app.ui.binding.ItemDetailViews
import kotlin.jvm.internal.Lambda

class SoldOutVisibilityAction(val binding: ItemDetailViews) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val soldOutModule = binding.soldOutModule
        if (soldOutModule.isVisible) {
            soldOutModule.binding.favoriteButton.updateFavorite(p1, true)
            // Favoriting waits 2 s before SoldOutDelayRunnable runs on the main thread;
            // unfavoriting posts it with no delay.
            Handler(Looper.getMainLooper()).postDelayed(
                SoldOutDelayRunnable(soldOutModule, p1),
                if (p1) 2000L else 0L,
            )
        }
        binding.favoriteIcon.updateFavorite(p1, true)
    }
}
