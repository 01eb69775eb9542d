/*
 * Supplies the unlock screen with an item repository, the database user session as
 * accountRepository, and the session-package UserSession, and adds no behaviour of its own.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock

import androidx.lifecycle.ViewModel
import app.discover.ItemRepository
import app.database.UserSession as UserDataManager
import app.session.UserSession

class UnlockSelsaVioViewModel(
    val itemRepository: ItemRepository,
    val accountRepository: UserDataManager,
    private val sessionProvider: UserSession,
) : ViewModel() {
}
