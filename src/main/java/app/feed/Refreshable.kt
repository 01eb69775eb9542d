/*
 * A one-method contract that lets a host start a reload of a screen's data.
 */
package app.feed

/**
 * A screen whose data can be reloaded on request.
 */
interface Refreshable {
    fun refresh()
}
