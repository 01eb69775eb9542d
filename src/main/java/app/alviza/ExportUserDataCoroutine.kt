/*
 * Builds an export request for the given address with the Firebase token and, if it can be read,
 * the advertising id, and returns the repository's response body or null.
 */
package app.alviza

import android.content.Context
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import okhttp3.ResponseBody

public suspend fun AlviZaViewModel.exportUserDataCoroutine(
    context: Context,
    address: String,
): ResponseBody? {
    val token = platformManager.getFirebaseToken()
    // The advertising id is optional; any failure leaves it null
    val advertisingId =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        }

    // The address goes out unchanged, and the shown caller rejects empty addresses first.
    val request = ExportUserRequest(address, advertisingId, token)
    return userRepository.exportUserData(request)
}
