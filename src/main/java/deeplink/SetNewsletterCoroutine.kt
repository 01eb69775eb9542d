/*
 * Called like a function from a coroutine, it awaits the server update before storing that same
 * UserData instance in the session, so the local write always comes second.
 */
package deeplink

import app.database.UserSession
import app.user.UserService
import com.app.tgtg.model.remote.UserData

/**
 * Sends the user, whose newsletter opt-in a "settings/email" deep link has just changed, to the
 * server (user/v1/update), then stores it as the session's user.
 */
class SetNewsletterCoroutine(private val user: UserData) {

    suspend operator fun invoke() {
        // updateUserData swallows its own errors, so the local copy is kept either way.
        UserService().updateUserData(user)
        UserSession.instance.setUser(user)
    }
}
