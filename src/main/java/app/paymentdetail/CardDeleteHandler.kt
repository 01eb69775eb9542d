package app.paymentdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

internal class CardDeleteHandler(
    val activity: PaymentDetailActivity
) : tj.a_2() {

    /**
     * Only saved-card rows expose a delete view; other rows get no handler.
     */
    override fun a(vholder: RecyclerView.ViewHolder): View? =
        if (vholder is SavedCardItem.SavedCardViewHolder) vholder.deleteView else null

    override fun c(
        v: View,
        position: Int,
        adapter: pj.b_2,
        item: pj.k_2
    ) = with(activity) {
        // Deletion is deferred until the user confirms in the popup.
        val deleteAction = DeleteCardAction(
            activity, position,
            item as SavedCardItem
        )
        val popup = ConfirmPopupBuilder(activity)
        popup.setMessage(R.string.payment_detail_alert_box_message)
        popup.setPositiveText(R.string.payment_detail_alert_box_positive_text)
        popup.onPositiveClick = RunnableLambda(deleteAction)
        popup.setNegativeText(R.string.payment_detail_alert_box_negative_text)
        popup.show()
        Unit
    }

}
