package com.app.tgtg.activities.postpurchase.success.impact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.settings.AppSettings2
import com.app.tgtg.model.remote.user.response.Impact

/**
 * State of the post-purchase impact screen: the receipt, the remaining post-purchase destinations
 * and the quantity just bought (QUANTITY), from the screen's extras in [state].
 */
class PostPurchaseImpactViewModel(@JvmField val state: SavedStateHandle) : ViewModel() {

    val receiptId: String? get() = state.get<String>("RECEIPT_ID")
    val destinations: ArrayList<String>? get() = state.get<ArrayList<String>>("DESTINATIONS")

    /** The user's impact as last stored (bags saved so far). */
    fun getUserImpact(): Impact = AppSettings2.getImpact()
}
