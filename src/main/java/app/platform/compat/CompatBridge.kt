/*
 * Picks the default random source by SDK level, which the companion reads reflectively once.
 */
package app.platform.compat

import platform.BasePlatform
import platformrandom.PlatformRandomSource
import random.FallbackRandomSource
import kotlin.random.Random

open class CompatBridge : BasePlatform() {
    override fun defaultRandom(): Random {
        // A level of 23 or below gives FallbackRandomSource; 24 and up, or a null level, gives
        // PlatformRandomSource, because no range contains null.
        return when (sdkInt) {
            in Int.MIN_VALUE..23 -> FallbackRandomSource()
            else -> PlatformRandomSource()
        }
    }

    companion object SdkVersion {
        val sdkInt: Int? = try {
            val sdkIntField =
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")

            (sdkIntField.get(null) as? Int)
        } catch (e: Throwable) {
            // Any failure, or a level not above zero, yields null.
            null
        }?.takeIf { it > 0 }
    }
}
