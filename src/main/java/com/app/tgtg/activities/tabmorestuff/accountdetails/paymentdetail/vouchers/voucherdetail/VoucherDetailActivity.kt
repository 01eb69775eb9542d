/*
 * Shows one voucher's details, either from a VoucherDetails object passed in the intent or by
 * loading it through a voucher id. onCreate sets the detail views to alpha 0, wires the clicks
 * through ChallengeUtils, then either binds the passed voucher at once and starts fetching store
 * filters, or starts loading by id. Both jobs are started on the main dispatcher. bindVoucher
 * fills the views and fades them in one by one, so they stay hidden until a voucher is bound. The
 * voucher and its filtered stores are kept in public properties.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.challenge.ChallengeUtils
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import app.obnedor.common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.AppSettings2
import app.auth2.DateCache
import app.auth2.MainNavigator
import app.auth2.applyStatusBarColor
import app.auth2.loadCircleImage
import app.voucherdetail.BackClickListener
import app.voucherdetail.StoreFilterPopupListener
import app.voucherdetail.getStoreFilters
import app.voucherdetail.SupportClickListener
import app.voucherdetail.TermsClickListener
import voucherdetail.VoucherDetailViewModel
import app.voucherdetail.getVoucherDetails

class VoucherDetailActivity : BaseActivity() {

    companion object {
        /** Zero; read by the Java click dispatcher. */
        const val DEFAULT_VALUE = 0
    }

    val viewModel: VoucherDetailViewModel by viewModels()
    /**
     * Set by bindVoucher; stays null until a voucher has been bound.
     */
    var voucher: VoucherDetails? = null
    var filteredStores: Array<FilteredStore>? = null

    /**
     * Returns "" for a null input and "-" when DateCache gives 0. Otherwise it formats date, time
     * and year in the device locale, so an unparseable string shows "-" rather than a 1970 date.
     */
    fun formatDate(validFrom: String?) = if (validFrom == null) "" else {
        val date: Long = DateCache.toEpochMillis(validFrom)
        if (date != 0L) DateUtils.formatDateTime(
            this,
            date,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE) else "-"

    }

    /**
     * Takes one voucher and fills the views from it, skipping null logo and state, and leaving the
     * max price text unchanged when maxItemPrice is null.
     */
    public fun bindVoucher(voucher: VoucherDetails) {
        this.voucher = voucher

        voucher.logo?.let { loadCircleImage(this, it, findViewById<ImageView>(R.id.ivImage)) }

        findViewById<TextView>(R.id.tvVoucherTitle).text = voucher.name ?: ""
        voucher.state?.let { state ->

            when (state) {
                // For PENDING, the state's string is a format string, and its argument is the
                // formatted validFrom, so the banner says when the voucher starts.
                VoucherState.PENDING -> findViewById<TextView>(R.id.tvStatusBanner).text =
                    resources.getString(state.stateString, formatDate(voucher.validFrom))
                else ->
                    findViewById<TextView>(R.id.tvStatusBanner).setText(state.stateString)
            }
            findViewById<TextView>(R.id.tvStatusBanner).setBackgroundResource(state.bannerColor)
        }
        findViewById<TextView>(R.id.tvDescription).text = voucher.shortDescription ?: ""
        // itemsLeft both picks the plural form and fills the number, e.g. 1 picks the singular
        // form and shows "1".
        findViewById<TextView>(R.id.tvMealCount).text =
            resources.getQuantityString(com.app.tgtg.R.plurals.voucher_details_number_of_meals,
                voucher.itemsLeft,
                voucher.itemsLeft)
        voucher.maxItemPrice?.let {
            findViewById<TextView>(R.id.tvMaxPrice).text =
                AppSettings2.formatPrice(
                    it,
                    1)
        }
        findViewById<TextView>(R.id.tvValidDate).text = formatDate(voucher.validTo)

        // Fade the views in one after another
        listOf(findViewById<ImageView>(R.id.ivImage),
            findViewById<TextView>(R.id.tvVoucherTitle),
            findViewById<TextView>(R.id.tvStatusBanner),
            findViewById<TextView>(R.id.tvDescription),
            findViewById<TextView>(R.id.tvMealCount),
            findViewById<TextView>(R.id.tvMaxPrice),
            findViewById<TextView>(R.id.tvValidDate)).forEachIndexed { index, view ->
            view.animate().alpha(1f).setDuration(200).setStartDelay(((index + 3) * 50).toLong()).start()
        }
    }

    override fun onBackPressed() {
        // Without a previous screen in the task, go to the main screen instead
        if (this.isTaskRoot) {
            val mainIntent = Intent(this, MainActivity::class.java)
                .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
            // Same fallback as in the add-voucher screen: with no screen behind this one, the main
            // screen opens with default destination and no action.
            startActivity(mainIntent)
            overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left,
                com.app.tgtg.R.anim.slide_out_from_right_to_left)
            finish()
        } else super.onBackPressed()
        overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_left_to_right,
            com.app.tgtg.R.anim.slide_out_from_left_to_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.app.tgtg.R.layout.voucher_detail_view)
        applyStatusBarColor(window, this, android.R.color.white)
        // The !! means the activity must be started with extras; getBoolean gives false for a
        // missing key, so the button and toolbar are hidden unless asked for.
        intent.extras!!.apply {
            val showButton = getBoolean("show_button")
            val showToolbar = getBoolean("show_toolbar")
            val voucherId = getString("voucher_id")
            // Starting at alpha 0 hides the views until bindVoucher fades them in.
            findViewById<ImageView>(R.id.ivImage).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvVoucherTitle).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvStatusBanner).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvDescription).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvMealCount).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvMaxPrice).apply { alpha = 0f }
            findViewById<TextView>(R.id.tvValidDate).apply { alpha = 0f }
            findViewById<Button>(R.id.btnUseVoucher).apply {
                visibility = if (showButton) View.VISIBLE else View.GONE
            }
            findViewById<TextView>(R.id.tvToolbarTitle).setText(com.app.tgtg.R.string.voucher_details_toolbar_title)

            findViewById<ImageButton>(R.id.ivToolbarBack).apply {
                ChallengeUtils.setOnClickAction(this, BackClickListener(this@VoucherDetailActivity))
            }
            findViewById<TextView>(R.id.tvViewAdditionalDetails).apply {
                ChallengeUtils.setOnClickAction(this,
                    StoreFilterPopupListener(this@VoucherDetailActivity))
            }
            findViewById<TextView>(R.id.tvTermsLink).apply {
                ChallengeUtils.setOnClickAction(this, TermsClickListener(this@VoucherDetailActivity))
            }
            findViewById<Button>(R.id.btnUseVoucher).apply {
                ChallengeUtils.setOnClickAction(this,
                    SupportClickListener(this@VoucherDetailActivity))
            }
            // Without an id, the parcelled "voucher" extra is required, and !! throws if it is
            // absent.
            if (voucherId == null) {
                val voucherDetails =
                    getParcelable<VoucherDetails>("voucher")!!
                bindVoucher(voucherDetails)
                launch(Dispatchers.Main,
                    block = { getStoreFilters(voucherDetails) })
            } else {
                launch(Dispatchers.Main,
                    block = { getVoucherDetails(voucherId) })
            }

            if (showToolbar) {
                applyBottomNavMargins()
            } else {
                // With the toolbar hidden, the content root is padded instead of applying the
                // bottom navigation margins.
                findViewById<View>(R.id.toolbar).visibility = View.GONE

                val content = findViewById<View>(android.R.id.content)
                applyPaddingToView(content, content)
            }
        }
    }
}
