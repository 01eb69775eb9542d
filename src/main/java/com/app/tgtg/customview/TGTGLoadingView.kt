/*
 * A Lottie view that loads its logo animation from assets asynchronously and ties playback to
 * visibility.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieAnimationView
import app.auth2.dpToPx

class TGTGLoadingView(context: Context?, attrs: AttributeSet?) :
    LottieAnimationView(context, attrs) {
    init {
        LottieCompositionFactory.fromAsset(this.context, "logo_animation.json")
            .addListener { setComposition(it) }
        // 8 dp on each side, half of that on top and none at the bottom.
        val padding = 8.dpToPx()
        setPadding(padding, padding / 2, padding, 0)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            VISIBLE ->  {
                // Each time the view becomes visible, playback resumes from the midpoint of the
                // animation rather than from where it stopped.
                progress = 0.5F
                resumeAnimation()
            }
            INVISIBLE, GONE -> {
                cancelAnimation()
            }
        }
    }

}
