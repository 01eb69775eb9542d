/*
 * Sets up the Facebook SDK and a login button, then passes login outcomes to an optional listener.
 * The constructor picks the application id from the server's production flag and initializes the
 * SDK. It then requests email and public_profile permissions, logs out any previous session, and
 * registers a callback on the button. A successful login starts an asynchronous Graph me request
 * for name and email, and when it completes the listener receives the user id from the access
 * token. Cancel and error pass straight through.
 */
package app.user

import android.os.Bundle
import app.api.ApiClient
import com.app.tgtg.model.remote.Server
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton

class FacebookLoginHelper(val loginButton: LoginButton) {
    /**
     * This is created in init and paired with the button's callback. Activity results must be
     * forwarded to it for the callback to fire.
     */
    var callbackManager: CallbackManager
    var listener: LoginListener? = null

    interface LoginListener {
        fun onSuccess2(facebookId: String)
        fun onCancel()
        fun onError(error: FacebookException)
    }

    init {
        // A default Server is created when none exists, so the production flag can always be read.
        if (ApiClient.server == null) {
            ApiClient.server = Server()
        }
        val server = ApiClient.server!!
        val applicationId = if (server.production) {
            "YOUR_FACEBOOK_APP_ID"
        } else {
            "YOUR_FACEBOOK_TEST_APP_ID"
        }

        // Store the SDK application id
        FacebookSdk.setApplicationId(applicationId)

        // Enable the SDK auto-init user setting (cached, or stored once the settings are loaded),
        // which fully initializes the SDK
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        callbackManager = CallbackManager.Factory.create()
        loginButton.permissions = listOf("email", "public_profile")

        // Always log out first
        LoginManager.getInstance().logOut()

        // The callbacks read listener when they run, so a listener assigned after construction
        // still receives results.
        val loginResult = object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val accessToken = result.accessToken
                val facebookId = accessToken.userId

                // The Graph response and its error are ignored. The listener gets the id already
                // taken from the access token, and only after the request completes.
                val request = GraphRequest.newMeRequest(accessToken) { _, _ -> listener?.onSuccess2(facebookId) }
                val parameters = Bundle()
                parameters.putString("fields", "name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                listener?.onCancel()
            }

            override fun onError(error: FacebookException) {
                listener?.onError(error)
            }
        }

        loginButton.registerCallback(callbackManager, loginResult)
    }
}
