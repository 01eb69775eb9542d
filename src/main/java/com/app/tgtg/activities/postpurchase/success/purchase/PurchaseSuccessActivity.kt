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
import app.postpurchase.PostPurchaseNavigator
import app.postpurchase.share.PurchaseSuccessBaseActivity
import app.postpurchase.share.PurchaseSuccessCompositionListener
import app.ui.binding.PurchaseSuccessBinding
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.app.tgtg.R
import kotlinx.coroutines.launch

/**
 * First post-purchase step: the success animation, a share button for the purchase's link and
 * continue, which walks on to the next post-purchase destination.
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
        // Without a link there is nothing to share.
        binding.secondaryButton.visibility = if (viewModel.shareUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.secondaryButton.setOnClickListener {
            viewModel.shareUrl?.let { url ->
                viewModel.shareIntentEvent.value = viewModel.shareHelper!!.createShareIntent(url)
                viewModel.trackShare("Other")
            }
        }
        binding.btnPositive.setOnClickListener { openNextDestination() }

        viewModel.loadingEvent.observe(this) { loading ->
            if (loading == true) sharingRefresher.showDimmedOver(binding.contentLayout) else sharingRefresher.dismissLoading()
        }
        viewModel.shareIntentEvent.observe(this) { intent -> startShare(intent) }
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
