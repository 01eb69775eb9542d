/*
 * Icon-and-text button whose icon and text come from XML attributes, with a store icon and a
 * join-as-store text as defaults.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.IconMessageBinding
import com.app.tgtg.R

class LargeIconButton : LinearLayout {

    /**
     * This initializer runs after the super call and before the constructor body, so binding
     * exists when the attributes are applied.
     */
    private var binding: IconMessageBinding =
        IconMessageBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        attrs?.let {
            val button = context.obtainStyledAttributes(
                it,
                R.styleable.LargeIconButton, 0, 0
            )
            // Index 1 holds the text resource and index 0 the icon. Without attrs, the inflated
            // layout keeps its own content.
            val buttonText = resources.getText(button.getResourceId(1, R.string.join_tgtg_as_store))

            binding.messageText.text = buttonText
            binding.iconImage.setImageResource(button.getResourceId(0, R.drawable.ic_store_solid))
            button.recycle()
        }
    }
}
