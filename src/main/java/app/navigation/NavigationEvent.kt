package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A request from a view model to open the screen [destination] with [extras]; the screen that
 * observes the view model's [NavigationChannel] starts it (and closes itself when [finishSelf]).
 */
open class NavigationEvent(
    @JvmField val destination: Class<*>,
    @JvmField val extras: Bundle? = null,
    @JvmField val finishSelf: Boolean = false
) {
    /** The intent that opens [destination] with [extras]. */
    fun toIntent(context: Context): Intent {
        val intent = Intent(context, destination)
        extras?.let { intent.putExtras(it) }
        return intent
    }
}
