/*
 * Adapts view-animation events to three optional lambdas, so callers handle only the events they
 * need. @JvmOverloads lets Java pass zero to three callbacks in order. Because the fields are
 * public and mutable, Java code can also set or swap a callback after construction. Each event
 * calls its callback if one is set and otherwise does nothing.
 */
package app.auth2

import android.view.animation.Animation

/**
 * An Animation.AnimationListener (view animations) whose steps are optional callbacks, each given
 * the animation; the counterpart of AnimatorCallbacks. A callback left null does nothing.
 */
class AnimationCallbacks @JvmOverloads constructor(
    onStart: ((Animation) -> Unit)? = null,
    onEnd: ((Animation) -> Unit)? = null,
    onRepeat: ((Animation) -> Unit)? = null
) : Animation.AnimationListener {
    @JvmField
    var startCallback: ((Animation) -> Unit)? = onStart

    @JvmField
    var endCallback: ((Animation) -> Unit)? = onEnd

    @JvmField
    var repeatCallback: ((Animation) -> Unit)? = onRepeat

    override fun onAnimationStart(animation: Animation) {
        startCallback?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animation) {
        endCallback?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        repeatCallback?.invoke(animation)
    }
}
