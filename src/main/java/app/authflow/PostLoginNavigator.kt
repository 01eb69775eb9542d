/*
 * Chooses where to go after login and sends that choice as a navigation event on its channel for
 * an observer to act on. Nothing is sent unless the session user has no email or a redirect is
 * forced; in those cases the onboarding flag picks the destination.
 */
package app.authflow

import androidx.lifecycle.ViewModel
import app.database.UserSession
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import androidx.core.os.bundleOf
import app.auth2.MainNavigator.LaunchAction
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent

public class PostLoginNavigator(
    public val isOnboarding: Boolean,
    public val forceRedirect: Boolean,
) : ViewModel() {

    @JvmField
    public val navigationChannel: NavigationChannel = NavigationChannel()

    public fun navigate() {
        // The session is read at call time. For example, an empty email with isOnboarding false
        // sends the location picker with IS_ONBOARDING set to true.
        if (UserSession.instance.user.email.isNullOrEmpty() || forceRedirect) {
            if (!isOnboarding) {
                navigationChannel.send(
                    NavigationEvent(
                        destination = LocationPickerActivityNew::class.java,
                        extras = bundleOf(
                            Pair(
                                "IS_ONBOARDING",
                                true,
                            ),
                        ),
                    ),
                )
            } else {
                navigationChannel.send(
                    NavigationEvent(
                        destination = MainActivity::class.java,
                        extras = bundleOf("ACTION" to LaunchAction.FORCE_SHOW_DISCOVER),
                    ),
                )
            }
        }
    }
}
