/*
 * On the first invoke only, sets the host's btnPositive click to a ServiceSelectAction. The shared
 * positiveBound flag turns every later call into a no-op.
 */
package app.bottomsheet

import app.ui.setOnClick
import kotlin.jvm.internal.Ref

class PositiveButtonBinder(
    val positiveBound: Ref.BooleanRef,
    val host: RatingBottomSheet
) : Function0<Unit> {

    override fun invoke() {
        if (!positiveBound.element) {
            positiveBound.element = true
            host.binding.btnPositive.setOnClick(ServiceSelectAction(host))
        }
    }
}
