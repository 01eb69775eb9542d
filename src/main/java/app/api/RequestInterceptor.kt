/*
 * Changes each outgoing request before it goes out: it always asks for JSON and adds the bearer
 * token unless the request is marked anonymous.
 */
package app.api

import app.database.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's access token to each request. A request marked with the
 * "withoutAuthorization" header (see ApiService) goes out anonymously, without that marker.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Accept replaces any value the request already had.
        val builder = request.newBuilder().header("Accept", "application/json")
        // Only the presence of the marker counts, not its value.
        if (request.header("withoutAuthorization") != null) {
            // The marker is only used on the client and is taken off so the server never sees it.
            builder.removeHeader("withoutAuthorization")
        } else {
            // With no token the request is sent without Authorization. When there is a token, it
            // replaces any Authorization the request had.
            UserSession.INSTANCE.accessToken?.let { builder.header("Authorization", "Bearer $it") }
        }
        return chain.proceed(builder.build())
    }
}
