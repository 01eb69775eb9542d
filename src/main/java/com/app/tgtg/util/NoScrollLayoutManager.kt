package com.app.tgtg.util

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This layout manager prevents recycler view from scrolling vertically and captures [IndexOutOfBoundsException]
 * thrown from [LinearLayoutManager] during layout
 */
class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * An IndexOutOfBoundsException during layout is logged and dropped, leaving that layout pass
     * unfinished.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("PaymentDetailActivity", "meet a IOOBE in RecyclerView")
        }
    }

    /**
     * Vertical scrolling is always refused, so the list shows its items without scrolling itself.
     */
    override fun canScrollVertically(): Boolean = false
}
