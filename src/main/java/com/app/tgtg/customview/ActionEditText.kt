/*
 * Keeps the keyboard's action button working for this edit text by clearing the no-enter-action
 * bit from the editor options after the base class builds the input connection.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText

class ActionEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // The base call fills outAttrs, so the bit has to be cleared after it.
        val connection = super.onCreateInputConnection(outAttrs)

        // clear the no-enter-action flag so the keyboard keeps showing the IME action
        var imeActions = outAttrs.imeOptions
        // Masking with the inverted flag clears only that bit and keeps every other IME option.
        imeActions = imeActions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        outAttrs.imeOptions = imeActions

        return connection
    }
}
