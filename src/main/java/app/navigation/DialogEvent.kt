package app.navigation

import android.os.Bundle

/**
 * A request to show the dialog fragment [fragmentClass] (public no-argument constructor) with
 * [arguments].
 */
class DialogEvent(
    @JvmField val fragmentClass: Class<*>,
    @JvmField val arguments: Bundle? = null
) : NavigationState
