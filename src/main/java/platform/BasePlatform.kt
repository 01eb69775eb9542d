package platform

import kotlin.random.Random
import random.FallbackRandomSource

/**
 * Platform hooks with the plain defaults; subclasses pick better sources for the running SDK.
 */
open class BasePlatform {
    /** Random source used when no platform-specific one is chosen. */
    open fun defaultRandom(): Random = FallbackRandomSource()
}
