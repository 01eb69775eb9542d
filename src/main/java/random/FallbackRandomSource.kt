/*
 * Gives each thread its own java.util.Random, so threads don't contend on one generator's shared
 * seed.
 */
package random

import kotlin.random.Random

/**
 * Random source backed by one java.util.Random per thread, for platforms without a usable
 * ThreadLocalRandom.
 */
class FallbackRandomSource : Random() {
    private val perThread = object : ThreadLocal<java.util.Random>() {
        // Each thread's generator is created on that thread's first draw, with a default seed.
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    // The upper bitCount bits of a random int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        perThread.get()!!.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    /**
     * Draws from the calling thread's own generator only.
     */
    override fun nextInt(): Int = perThread.get()!!.nextInt()
}
