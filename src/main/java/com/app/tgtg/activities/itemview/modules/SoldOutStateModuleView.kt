package com.app.tgtg.activities.itemview.modules

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.response.Item
import modules.ItemViewBase
import modules.SoldOutAnimationListener
import modules.SoldOutAnimationUpdater

/**
 * Shown instead of the buy bar when the item is sold out: when the next sale starts, and a prompt
 * to favourite the store to hear about it.
 */
class SoldOutStateModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    class Binding(root: View) {
        val soldOutContainer: View = root.findViewById(R.id.soldOutContainer)
        val txtNextSale: TextView = root.findViewById(R.id.txtNextSale)
        val clSoldOutFavView: View = root.findViewById(R.id.clSoldOutFavView)
        val favoriteButton: FavoriteIconView = root.findViewById(R.id.favoriteButton)
        val btnAction: Button = root.findViewById(R.id.btnAction)
    }

    val binding: Binding

    /**
     * Called when the favourite button of the prompt is tapped.
     */
    var onFavoriteClick: ((Item) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = Binding(LayoutInflater.from(context).inflate(R.layout.item_view_sold_out_module, this, true))
    }

    /**
     * Folds the favourite prompt away once the item is a favourite, or unfolds it again when it no
     * longer is.
     */
    fun animateFavoritePrompt(favorite: Boolean) {
        val container = binding.soldOutContainer
        val from = container.height
        val fav = binding.clSoldOutFavView
        val to = if (favorite) from - fav.height else {
            fav.measure(
                MeasureSpec.makeMeasureSpec(container.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            from + fav.measuredHeight
        }
        if (favorite == (fav.visibility != View.VISIBLE)) return
        ValueAnimator.ofInt(from, to).apply {
            duration = 300L
            addUpdateListener(SoldOutAnimationUpdater(this@SoldOutStateModuleView, 0))
            addListener(SoldOutAnimationListener(favorite, this@SoldOutStateModuleView))
            if (favorite) {
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        fav.visibility = View.GONE
                        container.layoutParams.height = LayoutParams.WRAP_CONTENT
                        container.requestLayout()
                    }
                })
            } else {
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        container.layoutParams.height = LayoutParams.WRAP_CONTENT
                        container.requestLayout()
                    }
                })
            }
            start()
        }
    }
}
