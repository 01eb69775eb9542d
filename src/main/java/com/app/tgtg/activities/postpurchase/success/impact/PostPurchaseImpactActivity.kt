package com.app.tgtg.activities.postpurchase.success.impact

import android.os.Bundle
import androidx.activity.viewModels
import app.postpurchase.PostPurchaseNavigator
import app.profile.HiltViewModelActivity
import app.ui.binding.TickerViews
import com.app.tgtg.R
import java.text.NumberFormat
import ui.contactus.ActionRunnable
import app.dispatch.UiTask

/**
 * Post-purchase step showing how many bags the user has saved: the stored count is shown, the
 * impact animation loads, and after a moment the count ticks up by the bags just bought (and is
 * stored). Continue goes on to the next post-purchase destination; close leaves the steps.
 */
class PostPurchaseImpactActivity : HiltViewModelActivity() {

    lateinit var binding: TickerViews
    val viewModel: PostPurchaseImpactViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_purchase_impact_view)
        binding = TickerViews(
            findViewById(R.id.animationView),
            findViewById(R.id.primaryButton),
            findViewById(R.id.secondaryButton),
            findViewById(R.id.buttonLayout),
            findViewById(R.id.tickerView)
        )
        binding.tickerView.setText(NumberFormat.getInstance().format(viewModel.getUserImpact().magicBagCount))
        // Loads the impact animation, then shows the new count once it has started.
        binding.animationView.post(ActionRunnable(this, 6))
        binding.tickerView.postDelayed(UiTask(this, 7), COUNT_UP_DELAY_MS)

        binding.primaryButton.setOnClickListener {
            PostPurchaseNavigator.navigateWithReceipt(this, viewModel.receiptId, viewModel.destinations?.let { ArrayList(it) })
            finish()
        }
        binding.secondaryButton.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    companion object {
        const val INITIAL_MAGIC_BAG_COUNT = 0
        private const val COUNT_UP_DELAY_MS = 1000L
    }
}
