/*
 * Holds the screen's saved state and turns its "ACTION" string into the delete-or-send-data
 * choice.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.database.PlatformManager
import app.database.UserSession
import app.discover.UserRepository

class AlviZaViewModel(
    var savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val userDataManager: UserSession?
) : ViewModel() {
    lateinit var message: String
    val platformManager = PlatformManager

    /**
     * "DELETE_ACCOUNT" gives true; "SEND_DATA", any other string or a missing key gives false.
     */
    fun isDeleteAccount(): Boolean {
        return when (savedStateHandle.get<String>("ACTION")) {
            "DELETE_ACCOUNT" -> true
            "SEND_DATA" -> false
            else -> false
        }
    }
}
