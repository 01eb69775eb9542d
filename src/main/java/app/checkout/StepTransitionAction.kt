/*
 * The class is used as the end callback of the outgoing step's fade, so it receives the finished
 * Animator and ignores it. The step number is committed only in the end callback of the incoming
 * fade, so it changes only once the new step is fully shown.
 */
package app.checkout

import android.animation.Animator
import android.view.View
import app.auth2.AnimatorCallbacks

/**
 * Runs when the checkout sheet's current step has faded out: swaps it for the next step, fades that
 * in over 200 ms and then records the step on the sheet and its view model.
 */
internal class StepTransitionAction(
    private val currentStep: View,
    private val nextStep: View,
    private val fragment: EmbeddedCheckoutFragment,
    private val stepNr: Int
) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        currentStep.visibility = View.GONE
        // Alpha is zeroed before the view is made visible, so the next step never appears at full
        // opacity before fading in.
        nextStep.alpha = 0f
        nextStep.visibility = View.VISIBLE
        val callbacks = AnimatorCallbacks()
        callbacks.endCallback = {
            fragment.currentStep = stepNr
            fragment.getViewModel().updateStep(stepNr)
        }
        nextStep.animate().setDuration(200).alpha(1f).setListener(callbacks).start()
    }
}
