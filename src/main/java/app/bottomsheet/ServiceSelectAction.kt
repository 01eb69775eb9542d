/*
 * On invoke, has the host show its service reasons, passing the string "service".
 */
package app.bottomsheet

class ServiceSelectAction(val host: RatingBottomSheet) : Function0<Unit> {

    override operator fun invoke() {
        host.showReasons(host.serviceReasons, "service")
    }
}
