/*
 * Banner layout, inflated into itself, that can load one of two circular logos from a URL and show
 * a subtitle message. setMessage returns the banner, so calls can be chained.
 */
package com.app.tgtg.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BannerBaseBinding
import app.auth2.loadCircleImage

class AlertBanner(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs) {

    var binding: BannerBaseBinding =
        BannerBaseBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLogo(firstLogo: Boolean, url: String?) {
        // The context is cast to Activity before loading, so it must be one. firstLogo true fills
        // logo and false fills ivStoreLogo2.
        loadCircleImage(context as Activity, url, if (firstLogo) binding.logo else binding.ivStoreLogo2)
    }

    /**
     * Shows the subtitle even for a null message.
     */
    fun setMessage(message: String?): AlertBanner = binding.subtitle.run {
        visibility = View.VISIBLE
        text = message
        this@AlertBanner
    }
}
