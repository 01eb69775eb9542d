/*
 * Draws every value from the calling thread's ThreadLocalRandom, so this object holds no state and
 * threads never share a generator. In nextBits, a shift by 32 acts as a shift by 0 on the JVM, so
 * the sign mask of -bitCount is what makes 0 bits give 0.
 */
package platformrandom

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * Random source backed by the platform's ThreadLocalRandom.
 */
class PlatformRandomSource : Random() {
    // The upper bitCount bits of a random int; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = ThreadLocalRandom.current().nextInt()

    /**
     * ThreadLocalRandom throws IllegalArgumentException unless from < until.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
