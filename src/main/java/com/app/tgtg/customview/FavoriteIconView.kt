/*
 * Heart toggle view. updateFavorite either posts a heart animation to the UI thread or sets a
 * still active or inactive heart background.
 */
package com.app.tgtg.customview

import actions.HeartAnimation
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.FavoriteIconViewBinding
import com.app.tgtg.R
import app.auth2.findActivity

class FavoriteIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var binding: FavoriteIconViewBinding = FavoriteIconViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateFavorite(isFavorite: Boolean, animate: Boolean) {
        with(binding) {
            if (isFavorite) {
                // The animation runs only when favoriting with animate true and an activity found
                // from the context. Otherwise the active heart is set without animation.
                if (animate && findActivity(context) != null) {
                    findActivity(context)?.runOnUiThread(HeartAnimation(ibFavorite))
                } else {
                    ibFavorite.setBackgroundResource(R.drawable.ic_heart_white_active)
                }
            } else {
                // Unfavoriting never animates.
                ibFavorite.setBackgroundResource(R.drawable.ic_heart_white_inactive)
            }
        }
    }
}
