/*
 * Fetches the user's hidden-only item list for SolbeNiaActivity and exposes it as LiveData,
 * alongside a count and a list mode. loadUnlockedStores runs in viewModelScope: it validates the
 * token and fetches once. On an HTTP 401 it refreshes the token and retries exactly once; any
 * failure still leaves a non-null list. The route to the unlock screen goes out as an event on
 * navigationEvents, which the activity observes.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenUtil
import app.database.UserSession
import app.discover.ItemRepository
import network.isHttpErrorWithCode
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import kotlinx.coroutines.launch

class SolbeNiaViewModel(
    val itemRepository: ItemRepository,
    val userDataStore: UserSession
) : ViewModel() {

    val unlockedStoreCount: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    /**
     * This LiveData has no value until the first load either succeeds or fails.
     */
    val unlockedStores: MutableLiveData<List<Item>> by lazy { MutableLiveData() }

    /** The list's mode, toggled between 0 and 1 by the toolbar's edit button; starts at 0 (open). */
    val viewMode: MutableLiveData<Int> by lazy { MutableLiveData<Int>(0) }

    val navigationEvents = NavigationChannel()

    /**
     * The event carries an empty Bundle and sets finishSelf to true.
     */
    fun openUnlockScreen() {
        navigationEvents.send(
            NavigationEvent(
                UnlockSelsaVioActivity::class.java,
                Bundle(),
                finishSelf = true
            )
        )
    }

    /** Loads the unlocked stores again. */
    fun reload() = loadUnlockedStores()

    /** The name the Java result dispatcher reloads the list by. */
    fun refresh() = reload()

    fun loadUnlockedStores() {
        viewModelScope.launch {
            try {
                TokenUtil.instance.validateToken()
                val response = try {
                    fetchSolbeNia()
                } catch (e: Exception) {
                    // On 401 refresh the token once and retry
                    if (e.isHttpErrorWithCode(401)) {
                        // There is only one refresh-and-retry. A failed refresh, or any error from
                        // the retry, propagates to the outer catch.
                        val refreshed = TokenUtil.instance.refreshToken()
                        if (refreshed) {
                            fetchSolbeNia()
                        } else {
                            throw e
                        }
                    } else {
                        throw e
                    }
                }
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // permitted here.
                unlockedStores.value = response.items
            } catch (e: Exception) {
                // A failure keeps the previous list, or shows none, so the loading view ends.
                unlockedStores.value = unlockedStores.value ?: emptyList()
            }
        }
    }

    private suspend fun fetchSolbeNia(): ListItemResponse {
        // A null user id throws at this point, and the outer catch in loadUnlockedStores handles
        // it as a failed load.
        val userId = userDataStore.user.userId!!
        // The location is fixed at 0,0, and setHiddenOnly(true) limits the request to hidden
        // items.
        val request = ListItemRequest.Builder()
            .setUserId(userId)
            .setLocation(LatLngInfo(0.0, 0.0))
            .setHiddenOnly(true)
            .build()

        return itemRepository.listItems(request)
    }
}
