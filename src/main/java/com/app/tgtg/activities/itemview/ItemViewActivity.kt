/*
 * Shows one item and drives its screen from ItemViewViewModel's LiveData. onCreate inflates the
 * views, wires the back, favourite and reserve buttons, observes the item, loading, favourite
 * result, nearby items and bucket streams, and starts the item load unless a restored view model
 * still holds an item. The favourite flow goes through the view model and ends in
 * reportFavoriteChanged, which sets the activity result. A tap on the reserve button opens the
 * checkout sheet with the current item.
 */
package com.app.tgtg.activities.itemview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.checkout.EmbeddedCheckoutFragment
import app.checkout.MultiCaseObserver
import app.auth2.hasStock
import app.auth2.DateCache
import app.auth2.getItemDisplayName
import app.challenge.ChallengeUtils
import app.settings.AppSettings2
import modules.AddressClickAction
import app.bottomsheet.LoadingPopup
import app.itemview.animation.NearByFavoriteAction
import app.itemview.animation.SoldOutVisibilityAction
import app.itemview.animation.loadItemCoroutine
import app.listeners.ChangeObserver
import kotlinx.coroutines.launch
import app.profile.HiltViewModelActivity
import app.ui.binding.ItemDetailViews
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

/**
 * One item (offer): details, sold-out state with nearby items, favourite toggle and the way into
 * checkout. Started by ItemActionHelper.openItemView (request 701) with the extras item_id,
 * deeplink_id, enter_from, resumePaymentFlow, isFromDeeplink and bucketId, or with an "item"
 * extra (hidden stores). The extras reach ItemViewViewModel through its SavedStateHandle.
 * A changed favourite is reported back with favorite_changed, item_id and favorite.
 */
class ItemViewActivity : HiltViewModelActivity() {

    /**
     * Created lazily and scoped to the activity, so it and its item survive a configuration
     * change.
     */
    val viewModel: ItemViewViewModel by viewModels()

    lateinit var binding: ItemDetailViews

    /**
     * Created on the first loading state and reused afterwards.
     */
    @JvmField
    var loadingPopup: LoadingPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any observer or click handler touches a view.
        binding = ItemDetailViews.inflate(layoutInflater)
        setContentView(binding.motionLayout)

        // An item handed over whole (hidden stores) is shown at once; the fresh copy follows.
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra("item") as? Item)?.let { viewModel.onItemUpdated(it) }

        binding.backButton.setOnClickListener { onBackPressed() }
        binding.favoriteIcon.setOnClickListener { toggleFavorite() }
        binding.actionButton.setOnClickListener { openCheckout() }

        // The item and bucket streams are handled by shared observer classes that take this
        // activity and a case number.
        viewModel.item.observe(this, ChangeObserver(this, 1))
        viewModel.loading.observe(this) { showLoading(it == true) }
        // A non-null result runs the sold-out visibility action; every result, null included,
        // reaches reportFavoriteChanged, which clears the updating flag.
        viewModel.favoriteResult.observe(this) {
            it?.let { favorite -> SoldOutVisibilityAction(binding).invoke(favorite) }
            reportFavoriteChanged(it)
        }
        viewModel.items.observe(this) { showNearBy(it) }
        // A fresh start always loads; after recreation a load runs only when the view model lost
        // its item, so a rotation does not fetch again.
        if (savedInstanceState == null || viewModel.item.value == null) {
            // Launched in the view model's scope, so the load outlives a recreated activity.
            viewModel.viewModelScope.launch { loadItemCoroutine(viewModel) }
        }
        viewModel.bucketLoaded.observe(this, MultiCaseObserver(this, 2))
    }

    /**
     * Refreshes every view from the loaded item.
     */
    fun onItemLoaded() {
        updateViews()
    }

    fun updateViews() {
        // Nothing is shown before the item arrives.
        val item = viewModel.item.value ?: return
        binding.storeNameText.text = item.store.storeNameAndBranch
        binding.storeAddressText.text = item.pickupLocation.address.streetAddress
        binding.titleText.text = getItemDisplayName(this, item)
        binding.priceText.text = AppSettings2.formatPrice(item.information.displayPrice, 1)
        binding.pickupTimeText.text = DateCache.formatPickupInterval(this, item.pickupInterval, item.itemState, false)
        // The click action on the address row is set again on every refresh.
        ChallengeUtils.setOnClickAction(binding.addressModule.binding.storeInfoLayout, AddressClickAction(binding.addressModule))
        // false sets the heart without animation.
        binding.favoriteIcon.updateFavorite(item.favorite, false)
        binding.addressModule.item = item
        binding.descriptionModule.item = item
        binding.packagingModule.item = item
        binding.ratingModule.item = item
        binding.soldOutModule.item = item
    }

    /**
     * Sold out: nothing can be reserved, so the reserve button is switched off and the FOMO
     * countdown banner hidden; the sold-out panel shown by the item observer takes their place.
     */
    fun setupSoldOut() {
        // Marks the item as not reservable in the view model, in addition to disabling the button.
        viewModel.isReservable = false
        binding.actionButton.isEnabled = false
        binding.fomoLayout.visibility = View.GONE
    }

    /**
     * Shows the favourite state on the heart (animated when the motion reaches the end layout).
     */
    fun animateFavorite(animate: Boolean) {
        val item = viewModel.item.value ?: return
        binding.favoriteIcon.updateFavorite(item.favorite, animate)
    }

    private fun toggleFavorite() {
        val item = viewModel.item.value ?: return
        // The repository asks for the opposite state and flips the item once the server agreed;
        // favoriteResult then carries the new state.
        viewModel.isFavoriteUpdating = true
        // The view model makes the request for the opposite favourite state.
        viewModel.itemAddedAsFavorite(item)
    }

    private fun openCheckout() {
        val item = viewModel.item.value ?: return
        // Only an item with stock left can be reserved.
        if (!hasStock(item)) return
        // The checkout sheet reads the item and the return url of the payment redirect from its
        // arguments; the tag lets the payment callbacks find it again.
        val checkout = EmbeddedCheckoutFragment()
        // The checkout sheet also gets the screen the item view was entered from.
        checkout.arguments = Bundle().apply {
            putParcelable("item", item)
            putString("enter_from", intent.getStringExtra("enter_from"))
            putString("return_url", "adyencheckout://com.app.tgtg.itemview")
        }
        checkout.show(supportFragmentManager, "CHECKOUT")
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            if (loadingPopup == null) loadingPopup = LoadingPopup(this)
            // Safe to assert non-null, since the popup was created just above when it was missing.
            loadingPopup!!.showDimmedOver(binding.motionLayout)
        } else {
            // Nothing to dismiss if the popup was never created.
            loadingPopup?.dismissLoading()
        }
    }

    private fun showNearBy(items: List<Item>?) {
        // No nearby items leave the module as it is.
        if (items.isNullOrEmpty()) return
        val module = binding.nearbyStoresModule
        module.visibility = View.VISIBLE
        // The module gets the current item besides the nearby list; a tap on a nearby heart runs
        // NearByFavoriteAction.
        module.item = viewModel.item.value
        module.setData(items)
        module.onFavoriteClick = NearByFavoriteAction(this)::invoke
    }

    /**
     * Tells the screen below (only when there is one) which item changed its favourite flag.
     */
    private fun reportFavoriteChanged(success: Boolean?) {
        viewModel.isFavoriteUpdating = false
        // A null result, or an activity with no screen below it, sets no result.
        if (success == null || isTaskRoot) return
        val item = viewModel.item.value ?: return
        val itemId = item.information.itemId ?: return
        // The item's favourite flag is read after the flip, so it carries the new state.
        setResult(RESULT_OK, Intent().apply {
            putExtra("favorite_changed", true)
            putExtra("item_id", itemId)
            putExtra("favorite", item.favorite)
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, so the back navigation uses the left-to-right slide.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    companion object {
        /** The value Java callers read through the companion. */
        const val DEFAULT_CODE = 0
    }
}
