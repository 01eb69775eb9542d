/*
 * A list row for one saved payment method. The entry supplies its type id, layout and view holder.
 * bindView copies the entry's selection state onto the row and shows the method's display value as
 * the title.
 */
package app.paymentdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentMethods

class SavedCardItem(
        val paymentMethods: PaymentMethods
) : ListEntry() {

    override fun getType(): Int = R.id.credit_card_list_item_id

    override fun getLayoutRes(): Int = R.layout.item_saved_card

    override fun getViewHolder(view: View): RecyclerView.ViewHolder =
            SavedCardViewHolder(view)

    override fun bindView(holder: RecyclerView.ViewHolder,
                   payloads: List<Any?>) {
        with(holder as SavedCardViewHolder) {
            // this@SavedCardItem reads the entry's isSelected, because with makes the holder the
            // receiver.
            itemView.isSelected = this@SavedCardItem.isSelected
            // The title is set only when both paymentType and displayValue are present; otherwise
            // the TextView keeps whatever text it already had.
            if (paymentMethods.paymentType != null &&
                    paymentMethods.displayValue != null) {
                titleView.text = paymentMethods.displayValue
            }
        }
    }

    class SavedCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        /**
         * deleteView is public so CardDeleteHandler.viewOf can return it as the target of the
         * delete click.
         */
        val deleteView: TextView = itemView.findViewById(R.id.tvDelete)
        private val imageView = itemView.findViewById<ImageView>(R.id.favIcon)
        private val backgroundView = itemView.findViewById<View>(R.id.background)
    }

}
