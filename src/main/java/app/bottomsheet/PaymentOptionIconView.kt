/*
 * Shows one payment option icon, taken either from a drawable resource or loaded from a URL
 * through the given fragment. Both constructors first inflate the same item layout, then fill its
 * icon view.
 */
package app.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.auth2.loadPictureImage
import com.app.tgtg.R
import logging.Logger

/**
 * Lint is silenced because the view has no XML-inflation constructor, so it can only be created in
 * code.
 */
@SuppressLint("ViewConstructor")
class PaymentOptionIconView : LinearLayout {
    constructor(context: Context, @DrawableRes iconRes: Int) : super(context) {
        inflate(getContext(), R.layout.payment_option_icon_list_item, this)
        Logger.instance.debugLog("IconRes is $iconRes")
        setIcon(iconRes)
    }

    constructor(context: Context, fragment: Fragment, url: String?) : super(context) {
        inflate(getContext(), R.layout.payment_option_icon_list_item, this)
        Logger.instance.debugLog("IconUrl is $url")
        url?.let { loadPictureImage(fragment, it, getIconView() as ImageView) }
    }

    private fun setIcon(@DrawableRes iconRes: Int) {
        (getIconView() as ImageView).setImageResource(iconRes)
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Both constructors cast this result to ImageView, so the layout must contain an ImageView
     * with the icon id.
     */
    fun getIconView(): View? {
        val resId = R.id.icon
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) viewCache[resId] = view
        }
        return view
    }
}
