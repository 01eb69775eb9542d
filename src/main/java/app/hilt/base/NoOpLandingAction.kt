/*
 * A landing action that does nothing and ignores its fragment.
 */
package app.hilt.base

class NoOpLandingAction(private val fragment: LandingFragment) : () -> Unit {
    override fun invoke() = Unit
}
