/*
 * Shows one Item as a list row with a title and a round logo. The constructor inflates the row
 * layout and builds its binding by hand, and it throws as soon as a required view is missing.
 * setItem stores the item, which getItem reads back. setMode chooses between two layouts. Mode 0
 * shows an open icon and makes the whole row clickable. Mode 1 shows a delete icon and only that
 * icon reacts to taps. Both modes hand this view to a click dispatcher.
 */
package app.solbenia

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth2.getItemDisplayName
import app.auth2.loadCircleImage
import app.core.Consumer
import app.ui.binding.SelsaVioListItemBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

@SuppressLint("ViewConstructor")
class SelsaVioItemView(
    context: Context,
    val onShowConsumer: Consumer<Item>,
    val onDeleteConsumer: Consumer<Item>
) : LinearLayout(context) {

    companion object {
        /** Zero; read by the Java click dispatcher. */
        const val DEFAULT_VALUE = 0

        /**
         * Equals the open mode handled by setMode.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Stays null until setItem is called, so getItem can return null before that.
     */
    private var currentItem: Item? = null
    var binding: SelsaVioListItemBinding


    fun getItem(): Item? {
        return this.currentItem
    }

    init {
        // The row itself is passed as the parent so layout params resolve, but it is not attached.
        // addView below does the attaching.
        val inflate: View = LayoutInflater.from(context).inflate(
            R.layout.hidden_store_list_item,
            this,
            false
        )
        addView(inflate)
        // names the first required view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        val container = inflate.findViewById<ConstraintLayout>(R.id.container) ?: throw missingView(R.id.container)
        val ivDelete = inflate.findViewById<ImageView>(R.id.ivDelete) ?: throw missingView(R.id.ivDelete)
        val ivOpen = inflate.findViewById<ImageView>(R.id.ivOpen) ?: throw missingView(R.id.ivOpen)
        val ivStoreLogo = inflate.findViewById<ImageView>(R.id.ivStoreLogo) ?: throw missingView(R.id.ivStoreLogo)
        val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle) ?: throw missingView(R.id.tvTitle)
        // The cast needs the layout root to be a LinearLayout. Any other root throws a
        // ClassCastException here.
        binding = SelsaVioListItemBinding(
            inflate as LinearLayout,
            container,
            ivDelete,
            ivOpen,
            ivStoreLogo,
            tvTitle
        )
    }

    fun setSelectableBackground(selectable: Boolean) {
        if (selectable) {
            val typedValue = TypedValue()
            // Resolves the theme's selectable background to a resource id. Passing 0 in the other
            // branch clears the background.
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue,
                true
            )
            binding.container.setBackgroundResource(typedValue.resourceId)
            return
        }
        binding.container.setBackgroundResource(0)
    }

    fun setItem(item: Item) {
        currentItem = item
        // With a branch name the title is "name (display name)", for example "Corner Shop
        // (Surprise Box)". Without one, it is just the display name.
        binding.tvTitle.text = (((if (item.store.storeNameAndBranch != null) item.store.storeNameAndBranch
            .toString() + " (" + context.getItemDisplayName(item) + ")" else context.getItemDisplayName(
            item
        ))))
        (binding.ivStoreLogo.context as Activity).loadCircleImage(
            item.logoPicture.currentUrl,
            binding.ivStoreLogo
        )
    }

    fun setMode(mode: Int) {
        // Any mode other than 0 or 1 returns early and leaves the row as it was.
        if (mode != 0) {
            if (mode != 1) {
                return
            }
            binding.ivDelete.visibility = View.VISIBLE
            binding.ivOpen.visibility = View.GONE
            setSelectableBackground(false)
            // Clears a row listener left over from open mode, so only the delete icon reacts.
            setOnClickListener(null)
            binding.root.isClickable = false
            binding.ivDelete.setOnClickListener(com.adyen.checkout.card.SharedClickDispatcher(this, 6))
            return
        }
        binding.ivOpen.visibility = View.VISIBLE
        binding.ivDelete.visibility = View.GONE
        setSelectableBackground(true)
        binding.root.isClickable = false
        setOnClickListener(com.adyen.checkout.card.ClickActionDispatcher(this, 7))
    }

}
