/*
 * Holds the 3000 ms tap window used by the debug server picker.
 */
package app.ui.callbacks

internal const val TIMEOUT = 3_000L
