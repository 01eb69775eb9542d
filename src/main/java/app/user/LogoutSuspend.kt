package app.user

import app.api.ApiClient
import app.database.UserSession

suspend fun logoutSuspend() {

    try {
        val apiClient = ApiClient.getInstance()
        // Cancellation is an Exception too, so it is swallowed here; other Throwables skip
        // UserSession.logout().
        apiClient.apiService.logout()

    } catch (e : Exception){
        // local logout happens even if the server call fails
    }

    UserSession.instance.logout()
}
