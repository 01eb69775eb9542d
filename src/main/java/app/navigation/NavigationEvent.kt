/*
 * Describes a screen to open as plain data, so a view model can ask for navigation without a
 * Context; the observing screen turns it into an Intent with toIntent.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A request from a view model to open the screen [destination] with [extras]; the screen that
 * observes the view model's [NavigationChannel] starts it (and closes itself when [finishSelf]).
 * [clearStack]: every screen of the task is closed once it is open; [useLauncher]: the screen is
 * started through the observer's result launcher; [reverseAnimation]: the screen slides in like
 * going back.
 */
open class NavigationEvent @JvmOverloads constructor(
    @JvmField val destination: Class<*>,
    @JvmField val extras: Bundle? = null,
    @JvmField val finishSelf: Boolean = false,
    @JvmField val clearStack: Boolean = false,
    @JvmField val useLauncher: Boolean = false,
    @JvmField val reverseAnimation: Boolean = false
) : NavigationState {
    /** The intent that opens [destination] with [extras]. */
    fun toIntent(context: Context): Intent {
        // An explicit intent: the destination class names the component.
        val intent = Intent(context, destination)
        // Null extras leave the intent without extras; otherwise every key of the bundle is copied
        // into it.
        extras?.let { intent.putExtras(it) }
        return intent
    }
}
