/*
 * A card that inflates the recommendation_empty_card layout unattached, adds it as a child and
 * binds it. It then gives the button the shared DefaultClickListener.instance rather than a
 * handler of its own.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import app.ui.binding.ButtonsHolder
import ui.DefaultClickListener

class RecommendationEmptyCard(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context!!, attrs) {

    var onEditRecommendation: (() -> Unit)? = null

    lateinit var binding: ButtonsHolder

    init {
        LayoutInflater.from(this.context).inflate(R.layout.recommendation_empty_card, this, false).apply {
            addView(this)
            binding = ButtonsHolder.bind(this)
            binding.button.setOnClickListener(DefaultClickListener.instance)
        }
    }
}
