/*
 * Adapts property-animator events to four optional lambdas, each called only when set.
 * @JvmOverloads gives Java constructors taking zero to four callbacks in order, and the public
 * fields can be replaced later.
 */
package app.auth2

import android.animation.Animator

/**
 * An Animator.AnimatorListener whose steps are optional callbacks, each given the animator.
 * A callback left null does nothing.
 */
class AnimatorCallbacks @JvmOverloads constructor(
    onStart: ((Animator) -> Unit)? = null,
    onEnd: ((Animator) -> Unit)? = null,
    onCancel: ((Animator) -> Unit)? = null,
    onRepeat: ((Animator) -> Unit)? = null
) : Animator.AnimatorListener {
    @JvmField
    var startCallback: ((Animator) -> Unit)? = onStart

    @JvmField
    var endCallback: ((Animator) -> Unit)? = onEnd

    @JvmField
    var cancelCallback: ((Animator) -> Unit)? = onCancel

    @JvmField
    var repeatCallback: ((Animator) -> Unit)? = onRepeat

    override fun onAnimationStart(animation: Animator) {
        startCallback?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        endCallback?.invoke(animation)
    }

    /**
     * A cancelled animator reports onAnimationCancel and then onAnimationEnd, so endCallback also
     * runs after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelCallback?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        repeatCallback?.invoke(animation)
    }
}
