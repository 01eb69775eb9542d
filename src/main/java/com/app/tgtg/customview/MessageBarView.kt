/*
 * Shows a small bar with a heart icon and an added-to-favorites message that slides into place,
 * stays for a while, then hides itself. The layout is inflated unattached, added as the only
 * child, and then bound.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.app.tgtg.R
import app.ui.binding.ImageTextPair

class MessageBarView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    var binding: ImageTextPair

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.message_bar_view, this, false)
        addView(view)
        binding = ImageTextPair.bind(view)
    }

    /**
     * Runs about 2.4 s in total: 200 ms fading in while moving down 10 px, a 2000 ms hold, then
     * 200 ms fading out back up before the view is set GONE.
     */
    fun showAddedAnimation() {
        binding.imageView.setImageResource(R.drawable.ic_heart_small)
        binding.textView.text = context.getString(R.string.added_to_favorites_snack_message)
        alpha = 0F
        translationY = -10F
        visibility = VISIBLE
        animate().apply {
            duration = 200
            alpha(1F)
            translationY(0F)
            // Resetting this matters because animate() returns the view's single animator, which
            // would otherwise keep the 2000 ms delay left by an earlier fade-out.
            startDelay = 0
            withEndAction {
                animate().apply {
                    duration = 200
                    alpha(0F)
                    translationY(-10F)
                    startDelay = 2000
                    withEndAction { visibility = GONE }
                }.start()
            }
        }.start()
    }

    companion object {
        /** The value Java callers read through the companion. */
        const val DEFAULT_STYLE = 0
    }
}
