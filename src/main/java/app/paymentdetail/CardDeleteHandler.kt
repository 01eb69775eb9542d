/*
 * Hooks the delete label of saved card rows on the payment detail screen. viewOf picks the delete
 * view only from SavedCardViewHolder rows. onClick opens a confirmation popup whose positive
 * button runs a DeleteCardAction for the clicked position and item.
 */
package app.paymentdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.ItemListAdapter
import adapters.RowClickHook
import app.bottomsheet.ConfirmPopupBuilder
import app.list.ListEntry
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

internal class CardDeleteHandler(
    val activity: PaymentDetailActivity
) : RowClickHook() {

    override fun viewOf(vholder: RecyclerView.ViewHolder): View? =
        if (vholder is SavedCardItem.SavedCardViewHolder) vholder.deleteView else null

    override fun onClick(
        v: View,
        position: Int,
        adapter: ItemListAdapter<*>,
        item: ListEntry
    ) = with(activity) {
        val deleteAction = DeleteCardAction(
            activity, position,
            item as SavedCardItem
        )
        val popup = ConfirmPopupBuilder(activity)
        popup.setMessage(R.string.payment_detail_alert_box_message)
        popup.setPositiveText(R.string.payment_detail_alert_box_positive_text)
        // RunnableLambda turns the Runnable action into the () -> Unit function that
        // positiveAction takes.
        popup.positiveAction = RunnableLambda(deleteAction)
        popup.setNegativeText(R.string.payment_detail_alert_box_negative_text)
        popup.show()
        // Unit makes the with block, and so onClick, return Unit instead of the result of the last
        // call.
        Unit
    }

}
