/*
 * Paging callback that is also handed the order of a tapped row.
 */
package app.orderlist2

import com.app.tgtg.model.remote.Order
import app.paging.ItemCallback

interface OnOrderClickListener : ItemCallback {
    fun onItemChanged(model: Order)
}
