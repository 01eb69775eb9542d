/*
 * Posts whether the user's email is verified to the refreshing LiveData.
 */
package app.discover.actions

import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel

internal suspend fun verifyBannerSuspend(m: DiscoverViewModel) {
    m.mutableRefreshing.postValue(m.userRepository.isEmailVerified())
}
