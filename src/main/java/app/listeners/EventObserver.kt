/*
 * An Observer<Unit> whose target must be a DiscoverFragment; kind is stored but never read.
 */
package app.listeners

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.UserSession
import app.discover2.DiscoverFragment
import kotlinx.coroutines.launch

/**
 * Observer of the discover feed's unauthorized signal (an HTTP 401 the token refresh could not
 * mend): the session is logged out, and the session's logout callback takes the user to login.
 */
class EventObserver(private val target: Any, private val kind: Int) : Observer<Unit> {

    override fun onChanged(value: Unit) {
        val fragment = target as DiscoverFragment
        // The logout is a suspend call, run in the fragment's lifecycleScope so it is cancelled if
        // the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            UserSession.instance.logoutOnUnauthorized()
        }
    }
}
