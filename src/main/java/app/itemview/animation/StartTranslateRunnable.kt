/*
 * Runnable that starts the stored translate animation on the info panel when it runs.
 */
package app.itemview.animation

import android.view.animation.TranslateAnimation
import app.ui.binding.ItemDetailViews

class StartTranslateRunnable(
    val binding: ItemDetailViews,
    val animation: TranslateAnimation,
) : Runnable {
    override fun run() {
        binding.infoLayout.startAnimation(animation)
    }
}
