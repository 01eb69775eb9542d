/*
 * Receives the loaded animation composition and starts it in the activity's animation view.
 */
package animation

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity

/** Puts the loaded message animation into the phone explanation's animation view and plays it. */
class PhoneAnimationListener(val activity: PhoneExplanationActivity) : LottieListener<LottieComposition> {
    /**
     * Runs once the composition has loaded, which can be after the activity was first drawn.
     */
    override fun onResult(composition: LottieComposition) {
        // The view is looked up on each call rather than kept, so the listener holds only the
        // activity.
        val animation = activity.findViewById<LottieAnimationView>(R.id.animation)
        animation.setComposition(composition)
        // Plays only after setComposition, so the loaded animation is the one that runs.
        animation.playAnimation()
    }
}
