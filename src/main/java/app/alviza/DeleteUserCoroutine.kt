/*
 * Builds a delete-user request from the Firebase token and, if it can be read, the advertising id,
 * then returns the repository's response body, which may be null.
 */
package app.alviza

import android.content.Context
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import okhttp3.ResponseBody

public suspend fun AlviZaViewModel.deleteUserCoroutine(context: Context): ResponseBody? {
    val token = platformManager.getFirebaseToken()
    // The advertising id is optional; any failure leaves it null
    val advertisingId =
        try {
            // This lookup blocks, so the shown caller runs this function on the IO dispatcher.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        }

    val request = DeleteUserRequest(advertisingId, token)
    return userRepository.deleteUser(request)
}
