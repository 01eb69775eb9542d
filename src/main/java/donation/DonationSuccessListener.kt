/*
 * Lottie calls onResult once the composition has loaded; the view is looked up by id on every
 * call, so the activity's layout must already be set and contain R.id.animation.
 */
package donation

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity

/** Puts the loaded donation-success animation into the screen's animation view and plays it. */
class DonationSuccessListener(val activity: DonationSuccessActivity) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition) {
        val animation = activity.findViewById<LottieAnimationView>(R.id.animation)
        animation.setComposition(composition)
        animation.playAnimation()
    }
}
