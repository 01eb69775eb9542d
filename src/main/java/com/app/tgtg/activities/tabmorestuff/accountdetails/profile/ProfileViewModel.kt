/*
 * Keeps the profile screen's user in LiveData across configuration changes; ProfileActivity fills
 * it from repository.user.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.database.UserSession
import com.app.tgtg.model.remote.UserData

class ProfileViewModel(val repository: UserSession) : ViewModel() {

    val userData: MutableLiveData<UserData> by lazy { MutableLiveData<UserData>() }
}
