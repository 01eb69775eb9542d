/*
 * Empty callback that UpdateMapCenterAction passes as an animateTo callback.
 */
package app.browse.map

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
