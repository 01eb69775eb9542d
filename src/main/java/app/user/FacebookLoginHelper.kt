package app.user

import android.os.Bundle
import app.api.ApiClient
import com.app.tgtg.model.remote.Server
import com.facebook.FacebookException
import com.facebook.login.widget.LoginButton

/**
 * Holds the SDK callback manager and the login listener. Outcomes reach the listener only if one
 * has been set.
 */
class FacebookLoginHelper(val loginButton: LoginButton) {
    var callbackManager: vb.e_2
    var listener: LoginListener? = null

    interface LoginListener {
        fun onSuccess2(facebookId: String)
        fun onCancel()
        fun onError(error: FacebookException)
    }

    init {
        // Creates the server lazily, so the production check below never reads a null server.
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
        vb.k0_2.d(applicationId, "applicationId")
        hb.v_2.d = applicationId

        // Enable the SDK user setting, then cache it or load the settings first
        val userSettings = hb.o0_2.a
        if (!ac.a_2.b(hb.o0_2::class.java)) {
            try {
                val setting = hb.o0_2.d
                setting.c = true
                setting.d = System.currentTimeMillis()
                if (hb.o0_2.b.get()) {
                    userSettings.j(setting)
                } else {
                    userSettings.d()
                }
            } catch (e: Throwable) {
                ac.a_2.a(e, hb.o0_2::class.java)
            }
        }
        hb.v_2.t = true
        hb.v_2.t = true

        // The callback manager is created before registerCallback, which needs it.
        callbackManager = vb.e_2()
        loginButton.permissions = listOf("email", "public_profile")

        // Always log out first
        ec.w_2.j.a().d()

        val loginResult = object : hb.p_2<ec.y_2> {
            override fun onSuccess(result: ec.y_2) {
                val accessToken = result.a
                // The id is taken from the login result before the request is sent, so the
                // listener always gets the id from this login.
                val facebookId = accessToken.e

                // Success is reported from this request's completion callback, whatever the
                // request's response holds.
                val request = hb.x_2.j.i(accessToken) { _, _ -> listener?.onSuccess2(facebookId) }
                val parameters = Bundle()
                parameters.putString("fields", "name,email")
                request.d = parameters
                request.d()
            }

            // Cancel and error are dropped silently when no listener is set.
            override fun a() {
                listener?.onCancel()
            }

            override fun b(error: FacebookException) {
                listener?.onError(error)
            }
        }

        loginButton.registerCallback(callbackManager, loginResult)
    }
}
