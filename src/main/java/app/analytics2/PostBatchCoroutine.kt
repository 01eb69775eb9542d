/*
 * Sends stored impression rows to the tracking API as one batch. Each row is encoded to JSON and
 * wrapped as an "IMPRESSIONS" event. The request is sent after the token is checked, and is
 * retried once after a token refresh if the server answers 401. On any failure, posting is
 * suspended and the rows are written back through updateAll.
 */
package app.analytics2

import android.util.Log
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.logThrowable
import network.isHttpErrorWithCode
import app.database.UserSession
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.item.requests.TrackingEventRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

suspend fun ItemImpressionManager.postBatch(unsaved: List<ImpressionEntity>): Boolean {
    // Returning false means nothing was sent. The postingSuspended flag is set to true by a failed
    // batch below.
    if (!UserSession.instance.isLoggedIn() || unsaved.isEmpty() || postingSuspended) {
        return false
    }
    val trackingEvents: List<TrackingEventRequest>
    try {
        // Rows that fail to encode are logged and dropped from the batch.
        trackingEvents = unsaved.mapNotNull {
            val impress = try {
                Json.encodeToJsonElement(ImpressionEntity.serializer(), it)
            } catch (exc: SerializationException) {
                logThrowable(exc)
                return@mapNotNull null
            }
            TrackingEventRequest("IMPRESSIONS", impress, it.timeStampUtc, it.timeStampLocal)
        }
        if (trackingEvents.isEmpty()) {
            // If every row failed to encode, the result is still true even though nothing was
            // posted.
            return true
        }
        TokenUtil.instance.validateToken()
        try {
            postEvents(trackingEvents)
        } catch (thr: Exception) {
            // An expired token is refreshed once before retrying.
            if (thr.isHttpErrorWithCode(401)) {
                // The retry happens only if the refresh succeeds. Otherwise, or if the retry
                // itself fails, the error goes to the outer catch.
                if (TokenUtil.instance.refreshToken()) {
                    postEvents(trackingEvents)
                } else {
                    throw thr
                }
            } else {
                throw thr
            }
        }
        Log.d("ItemImpressionManager", "POST: Success")
        return true
    } catch (t: Throwable) {
        // Every later call returns false at the first check while this flag stays true.
        postingSuspended = true
        logThrowable(t)
        Log.e("ItemImpressionManager", "API error", t)
        LocalDatabase.getInstance(context).impressionDao().updateAll(unsaved)
        return false
    }
}

private suspend fun ItemImpressionManager.postEvents(trackingEvents: List<TrackingEventRequest>) {
    // The API client is created the first time it is needed.
    if (ApiClient.instance == null) {
        ApiClient.instance = ApiClient(true)
    }
    ApiClient.instance!!
        .apiService
        .sendTrackingEvents(request = TrackingEventsRequest(
            userId = UserSession.instance.user.userId,
            trackingEvents = trackingEvents))
}
