/*
 * Takes no arguments, because the implementer already holds the message it shows.
 */
package listeners

/** A screen that shows its pending message (e.g. in its message bar) when a child list asks it to. */
interface ShowMessageListener {
    fun showMessage()
}
