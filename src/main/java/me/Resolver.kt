/*
 * Returns Any, so callers must cast the resolved value themselves.
 */
package me

/** Supplies a configuration value, resolved when asked for. */
interface Resolver {
    fun resolveIntConfig(): Any
}
