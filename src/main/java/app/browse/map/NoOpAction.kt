/*
 * Callable action that does nothing when invoked.
 */
package app.browse.map

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
