/*
 * Empty callback that UpdateMapCenterAction passes as the last animateTo callback.
 */
package app.browse.map

object NoOpSuccessCallback : () -> Unit {
    override fun invoke() {}
}
