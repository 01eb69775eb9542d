package app.voucher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import app.util.tint
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState

class VoucherItem(
    val voucher: Voucher
) : ListEntry() {
    /** Called to bind the created ViewHolders */
    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val h = holder as VoucherViewHolder

        // Selection is mirrored onto the item view so state-based drawables can react.
        h.itemView.isSelected = isSelected

        h.titleText.text = voucher.name
        h.favIcon.tint(
            ContextCompat.getColor(
                h.rootView.context,
                when (voucher.state) {
                    // Active vouchers get a black icon; every other state uses the dark brand
                    // green.
                    VoucherState.ACTIVE -> android.R.color.black
                    else -> R.color.brand_green_dark
                }
            )
        )
        // Inactive vouchers are dimmed; active ones are set back to full alpha so a recycled
        // holder does not keep the dimmed look.
        if (voucher.state != VoucherState.ACTIVE) {
            h.rootView.alpha = 0.7f
        } else {
            h.rootView.alpha = 1f
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_voucher
    }

    override fun getType(): Int {
        return R.id.voucher_list_item_id
    }

    /** Builds the view holder that will later be bound */
    override fun getViewHolder(view: View) =
        VoucherViewHolder(
            view
        )

    /**
     * Views are looked up once at creation so binding avoids repeated findViewById calls.
     */
    class VoucherViewHolder(voucherItemView: View) :
        RecyclerView.ViewHolder(voucherItemView) {
        var rootView = voucherItemView
        var titleText: TextView = voucherItemView.findViewById(R.id.tvTitle)
        var favIcon: ImageView = rootView.findViewById(R.id.favIcon)
    }
}
