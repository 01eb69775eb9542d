/*
 * Shows the stores returned by SolbeNiaViewModel in a RecyclerView. onCreate inflates the binding
 * and shows only the loading view, wires the button and adapter callbacks, attaches the list's
 * layout and decoration, subscribes to the view model's LiveData and navigation events, and then
 * starts the first load. The view model's mode is pushed into the adapter each time it changes. A
 * successful return through unlockLauncher reloads the list, and back navigation always ends with
 * a slide animation and finish.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.UnlockedStoresObserver
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth2.applyStatusBarColor
import app.bottomsheet.SnackbarBuilder
import extensions.setOnClickAction
import app.profile.HiltViewModelActivity
import app.solbenia.SolbeNiaAdapter
import app.solbenia.SolbeNiaBackClick
import app.solbenia.SolbeNiaRefreshClick
import app.listeners.ObserverDispatcher
import app.main.ActionRunnable
import app.main.UnlockCallback
import app.observers.BackClickListener
import app.ui.binding.SolbeNiaBinding
import app.ui.callbacks.ActionConsumer
import app.analytics3.ItemActionHelper
import com.app.tgtg.R

class SolbeNiaActivity : HiltViewModelActivity() {

    /**
     * Assigned first in onCreate, because UnlockedStoreCountObserver and UnlockedStoresObserver
     * are handed this binding when they are registered and would fail on an uninitialised
     * lateinit.
     */
    lateinit var binding: SolbeNiaBinding
    lateinit var adapter: SolbeNiaAdapter
    private lateinit var layoutManager: StoresLayoutManager

    val viewModel: SolbeNiaViewModel by viewModels()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SolbeNiaBinding.inflate(layoutInflater)

        setContentView(binding.root)
        applyStatusBarColor(window, this, android.R.color.white)

        binding.toolbar.titleView.setText(R.string.hidden_stores_toolbar_title)
        // Only the loading view starts visible; the list is made invisible below, and the unlock
        // and edit buttons are hidden, so the first frame waits for data.
        binding.loadingView.isVisible = true
        binding.noItems.isGone = true
        binding.btnUnlockStore.isGone = true

        binding.btnUnlockStore.setOnClickAction(SolbeNiaRefreshClick(this))
        binding.toolbar.backButton.setOnClickAction(SolbeNiaBackClick(this))

        // Each adapter callback receives this activity, so row unlocks, actions and refreshes are
        // routed back through the screen rather than kept inside the adapter.
        adapter = SolbeNiaAdapter(this).apply {
            onUnlock = UnlockCallback(this@SolbeNiaActivity, 6)
            onAction = ActionConsumer(this@SolbeNiaActivity, 6)
            onRefresh = ActionRunnable(this@SolbeNiaActivity, 4)
        }
        binding.itemList.adapter = adapter

        layoutManager = StoresLayoutManager(this)
        binding.itemList.apply {
            isVisible = false
            adapter = adapter
            // Inside apply, the bare name layoutManager means the RecyclerView's own property, so
            // the activity's StoresLayoutManager has to be reached through the labelled this.
            layoutManager = this@SolbeNiaActivity.layoutManager
            addItemDecoration(BottomSpacingDecoration())
            itemAnimator = DefaultItemAnimator()
        }

        binding.toolbar.actionButton.apply {
            // The edit button stays hidden until there are stores to edit (UnlockedStoresObserver).
            isGone = true
            setImageResource(R.drawable.ic_pen_light_icon)
            setOnClickListener(BackClickListener(this@SolbeNiaActivity, 3))
        }

        // The observers are registered after the binding and adapter exist. LiveData delivers its
        // latest value once the activity is started, so starting the load afterwards loses no
        // update.
        observeUnlockedStoreCount()
        observeUnlockedStores()
        observeNavigationEvents()
        // The edit button's mode switches the rows between opening and deleting a store.
        viewModel.viewMode.observe(this) { adapter.mode = it }

        // The extra defaults to false when it is absent, so the long snackbar appears only when
        // the starting intent asked for the unlock-success message.
        if (intent.getBooleanExtra("SHOW_UNLOCK_SUCCESS", false)) {
            SnackbarBuilder(this).apply {
                withMessage(R.string.hidden_stores_unlock_succes_message)
                withLongDuration()
                show()
            }
        }

        showLoadingState()
        viewModel.loadUnlockedStores()
    }

    private fun observeNavigationEvents() {
        viewModel.navigationEvents.observe(this, ObserverDispatcher(this, 10))
    }

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * requires registration before the activity reaches STARTED. Only RESULT_OK triggers a reload;
     * any other result leaves the current list as it is.
     */
    val unlockLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            showLoadingState()
            viewModel.loadUnlockedStores()
        }
    }

    private fun observeUnlockedStoreCount() {
        viewModel.unlockedStoreCount.observe(this, UnlockedStoreCountObserver(binding, this, 1))
    }

    private fun observeUnlockedStores() {
        viewModel.unlockedStores.observe(this, UnlockedStoresObserver(binding, this, 1))
    }

    /**
     * When no other activity sits below this one in its task, the main activity is opened instead
     * of leaving the app. Both branches then apply the slide animation and call finish.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            ItemActionHelper.openMainActivity(this)
        } else {
            super.onBackPressed()
        }
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    /**
     * Rows created without their own layout params fill the list's width and take the height of
     * their content.
     */
    private class StoresLayoutManager(context: SolbeNiaActivity) : LinearLayoutManager(context) {
        override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
            return RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds 20 raw pixels, not dp, below every row, the last one included.
            outRect.bottom = 20
        }
    }
}
