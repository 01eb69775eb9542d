package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.postpurchase.share.shareSnapChat
import com.facebook.CallbackManager
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * State of the purchase-success screen: the receipt, the remaining post-purchase destinations and
 * the purchase's share link (from the screen's extras), and the share buttons' events. The screen
 * sets [shareHelper] and [callbackManager] once it is created.
 */
class PurchaseSuccessViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    val receiptId: String? get() = savedStateHandle.get<String>("RECEIPT_ID")
    val destinations: ArrayList<String>? get() = savedStateHandle.get<ArrayList<String>>("DESTINATIONS")
    val shareUrl: String? get() = savedStateHandle.get<String>("SHARING_URL")
    val quantity: Int get() = savedStateHandle.get<Int>("QUANTITY") ?: 0

    var shareHelper: ShareHelper? = null
    var callbackManager: CallbackManager? = null

    /** True while a share is being prepared; the screen shows its loading view. */
    val loadingEvent = MutableLiveData<Boolean>()
    val shareInProgress = MutableLiveData<Boolean>()
    @JvmField
    val shareTapEvent = MutableLiveData<Boolean>()
    @JvmField
    val errorEvent = MutableLiveData<Boolean>()

    /** True once the screen should close and go on to the next destination. */
    @JvmField
    val dismissEvent = MutableLiveData<Boolean>()

    /** A share intent to start (text share of the link). */
    val shareIntentEvent = MutableLiveData<Intent>()

    /** Intents the share coroutines ask the screen to start (image shares). */
    val launchIntentEvent = MutableSharedFlow<Intent>(extraBufferCapacity = 1)

    suspend fun shareToSnapchat() = shareSnapChat()

    fun trackShare(platform: String) {
        AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_SHARE, "Platform", platform)
    }
}
