/*
 * Switches the hidden stores screen between its loading and loaded states on SolbeNiaBinding.
 * showLoadingState hides everything but the loading view, and UnlockedStoresObserver fills the
 * activity's adapter and ends loading. UnlockedStoreCountObserver only offers the unlock button
 * again once loading is over, using the loading view's visibility as the shared state.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.binding.SolbeNiaBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * While the hidden stores load only the loading view shows: the list, its empty text and the
 * unlock button are hidden.
 */
fun SolbeNiaActivity.showLoadingState() {
    binding.loadingView.isVisible = true
    binding.itemList.isVisible = false
    binding.noItems.isGone = true
    binding.btnUnlockStore.isGone = true
}

/**
 * On each unlocked-store count the unlock button is offered again, unless the list is still
 * loading (the stores observer offers it once loading ends). kind names the screen variant; the
 * hidden stores screen passes 1.
 */
class UnlockedStoreCountObserver(
    private val binding: SolbeNiaBinding,
    val activity: SolbeNiaActivity,
    val kind: Int
) : Observer<Int> {

    override fun onChanged(value: Int) {
        // The count itself is not read: any new value shows the button unless the loading view is
        // still up.
        binding.btnUnlockStore.isVisible = !binding.loadingView.isVisible
    }
}

/**
 * Puts the loaded hidden stores in the list and ends the loading state: the list shows when there
 * are stores, the empty text when there are none. kind names the screen variant; the hidden
 * stores screen passes 1.
 */
class UnlockedStoresObserver(
    private val binding: SolbeNiaBinding,
    private val activity: SolbeNiaActivity,
    val kind: Int
) : Observer<List<Item>> {

    override fun onChanged(value: List<Item>) {
        val adapter = activity.adapter
        // The adapter's list is replaced in place, and a full notifyDataSetChanged redraws it
        // because any row may differ.
        adapter.items.clear()
        adapter.items.addAll(value)
        adapter.notifyDataSetChanged()

        binding.loadingView.isGone = true
        binding.loadingIndicator.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.itemList.isVisible = value.isNotEmpty()
        binding.noItems.isVisible = value.isEmpty()
        // The unlock button shows whether or not the list is empty; the toolbar action shows only
        // when there are stores.
        binding.btnUnlockStore.isVisible = true
        binding.toolbar.actionButton.isVisible = value.isNotEmpty()
    }
}
