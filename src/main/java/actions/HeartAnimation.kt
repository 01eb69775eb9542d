/*
 * Sets the heart to its active look and plays the pop animation, as a Runnable that is handed to
 * the UI thread.
 */
package actions

import android.view.View
import android.view.animation.OvershootInterpolator
import com.app.tgtg.R

/**
 * Run on the UI thread when an item becomes a favourite: the heart turns active and pops (shrinks,
 * then springs back past its size).
 */
class HeartAnimation(val heart: View) : Runnable {
    override fun run() {
        heart.setBackgroundResource(R.drawable.ic_heart_white_active)
        // Starting at 0.6 and animating to 1 with an overshoot tension of 3 takes the heart past
        // full size before it settles, over 400 ms.
        heart.scaleX = 0.6f
        heart.scaleY = 0.6f
        heart.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator(3f))
            .setDuration(400)
            .start()
    }
}
