/*
 * Builds a horizontal LinearLayout in code: a vertical column with the title and subtitle takes
 * the free width, and an error icon sits at the end. The title comes from android:text in XML or
 * from setTitle. setSubTitle and setExpiredPaymentBreadcrumb toggle the optional parts, and both
 * start hidden.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.auth2.dpToPx

/**
 * A row of a settings menu: its title (android:text), an optional subtitle under it, and a marker
 * at the end shown while a saved payment method has expired.
 */
class MenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val expiredMarker = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A touch-sized row, its content clear of the screen's edges.
        minimumHeight = dpToPx(48)
        setPadding(dpToPx(16), 0, dpToPx(16), 0)
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(titleView)
        texts.addView(subTitleView)
        // Width 0 with weight 1 gives the text column all the width the marker leaves, so a long
        // title cannot push the marker out.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        expiredMarker.setImageResource(android.R.drawable.stat_notify_error)
        addView(expiredMarker, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        attrs?.let {
            // Only android:text is read; index 0 is its slot in this one-entry array, and recycle
            // returns the TypedArray once it is read.
            val a = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.text))
            titleView.text = a.getText(0)
            a.recycle()
        }
        // The subtitle and the marker stay hidden until callers set them.
        setSubTitle(null)
        setExpiredPaymentBreadcrumb(false)
    }

    fun setTitle(resId: Int) {
        titleView.setText(resId)
    }

    /** Shows the text under the title; no text hides the subtitle line. */
    fun setSubTitle(text: String?) {
        subTitleView.text = text
        subTitleView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setExpiredPaymentBreadcrumb(expired: Boolean) {
        expiredMarker.visibility = if (expired) View.VISIBLE else View.GONE
    }
}
