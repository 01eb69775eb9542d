/*
 * Process-wide holder of the current flags: there is one instance, and the AtomicReference makes a
 * set visible to every thread's next get.
 */
package be

import java.util.concurrent.atomic.AtomicReference

/** Holds the current numeric configuration flags; get() returns the flags in force. */
class ConfigSource private constructor() {

    /** One set of flags; value() is the numeric setting. */
    class Flags(private val value: Long) {
        fun value(): Long = value
    }

    /**
     * Holds a value of 0 until set is first called.
     */
    private val current = AtomicReference(Flags(0L))

    fun get(): Flags = current.get()

    fun set(flags: Flags) {
        current.set(flags)
    }

    companion object {
        @JvmField
        val instance: ConfigSource = ConfigSource()
    }
}
