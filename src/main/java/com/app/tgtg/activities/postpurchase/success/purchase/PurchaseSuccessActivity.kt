package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.bottomsheet.LoadingPopup
import app.listeners.ObserverDispatcher
import app.postpurchase.PostPurchaseNavigator
import app.postpurchase.share.PurchaseSuccessBaseActivity
import app.postpurchase.share.PurchaseSuccessCompositionListener
import app.ui.binding.PurchaseSuccessBinding
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.adyen.checkout.card.SharedClickDispatcher
import com.adyen.checkout.issuerlist.MultiScreenObserver
import com.app.tgtg.R
import com.facebook.CallbackManager
import kotlinx.coroutines.launch
import sharing.SharingButtonTag

/**
 * First post-purchase step: the success animation, the share buttons (the image shares, and the link
 * shares when the purchase has a link) and continue, which walks on to the next post-purchase destination.
 */
class PurchaseSuccessActivity : PurchaseSuccessBaseActivity(), DialogInterface.OnCancelListener {

    lateinit var binding: PurchaseSuccessBinding
    val viewModel: PurchaseSuccessViewModel by viewModels()
    lateinit var sharingRefresher: LoadingPopup

    /** The favourite button; the screen has no store to favourite, so it stays hidden. */
    val ibtnFavorite: ImageButton get() = binding.ibtnFavorite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PurchaseSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharingRefresher = LoadingPopup(this)
        viewModel.shareHelper = ShareHelper(this)

        @Suppress("UNCHECKED_CAST")
        LottieCompositionFactory.fromAsset(this, SUCCESS_ANIMATION).addListener(PurchaseSuccessCompositionListener(this) as LottieListener<LottieComposition>)
        ibtnFavorite.visibility = View.GONE
        viewModel.callbackManager = CallbackManager.Factory.create()
        val shareButtons = mapOf(
            SharingButtonTag.FACEBOOK to binding.facebookButton, SharingButtonTag.SNAPCHAT to binding.snapchatButton,
            SharingButtonTag.INSTAGRAM to binding.instagramButton, SharingButtonTag.TWITTER to binding.twitterButton,
            SharingButtonTag.OTHER to binding.secondaryButton
        )
        for ((tag, button) in shareButtons) {
            button.tag = tag
            button.setOnClickListener(SharedClickDispatcher(this, 5))
            // The image shares need no link; without a link the link shares have nothing to share.
            if (tag != SharingButtonTag.SNAPCHAT && tag != SharingButtonTag.INSTAGRAM && viewModel.shareUrl.isNullOrEmpty()) button.visibility = View.INVISIBLE
        }
        binding.btnPositive.setOnClickListener { openNextDestination() }

        viewModel.loadingEvent.observe(this, ObserverDispatcher(this, 7))
        viewModel.shareIntentEvent.observe(this, MultiScreenObserver(this, 4))
        viewModel.dismissEvent.observe(this) { dismiss -> if (dismiss == true) openNextDestination() }
        lifecycleScope.launch {
            viewModel.launchIntentEvent.collect { intent -> startShare(intent) }
        }
    }

    private fun startShare(intent: Intent?) {
        viewModel.loadingEvent.value = false
        viewModel.shareInProgress.value = false
        if (intent == null) return
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The chosen app is not installed: nothing to share to.
        }
    }

    /** A result that no launcher took (Facebook's dialog started for a result) goes to the share callback; the chooser's (123) goes on to the next step. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) viewModel.dismissEvent.postValue(true)
    }

    /** The Instagram share sheet was closed without a choice: the share is no longer in progress. */
    override fun onCancel(dialog: DialogInterface?) {
        viewModel.shareInProgress.value = false
    }

    private fun openNextDestination() {
        PostPurchaseNavigator.navigateWithReceipt(this, viewModel.receiptId, viewModel.destinations?.let { ArrayList(it) })
        finish()
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
        private const val SUCCESS_ANIMATION = "purchase_success_animation.json"
    }
}
