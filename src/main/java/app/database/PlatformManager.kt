/*
 * Fetches the Firebase messaging token and keeps the token last registered with the backend in
 * preferences.
 */
package app.database

import com.google.android.gms.tasks.Tasks.await
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.AppSettings2

object PlatformManager {
    /**
     * Returns null without contacting Firebase unless "_googlePlayAvailable" is true; await blocks
     * an IO thread until the task ends and throws if it fails.
     */
    suspend fun getFirebaseToken(): String? {
        return withContext(Dispatchers.IO) {
            var token: String? = null
            val appSettings = AppSettings2.appSettingsPrefs
            val gpaAvaliable = appSettings.getBoolean("_googlePlayAvailable", false)
            if (gpaAvaliable) {
                token = await(FirebaseMessaging.getInstance().token)
            }
            token
        }
    }

    /** The push token last registered with the backend, "" if none. */
    fun savedPushToken(): String = AppSettings2.appSettingsPrefs.getString("savedPushToken", "") ?: ""

    /**
     * apply saves asynchronously.
     */
    fun savePushToken(token: String) {
        AppSettings2.appSettingsPrefs.edit().putString("savedPushToken", token).apply()
    }
}
