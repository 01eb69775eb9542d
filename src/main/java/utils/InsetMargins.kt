package utils

import android.view.View
import app.auth2.addToBottomMargin

/** Adds [margin] to this view's bottom margin (see [addToBottomMargin]). */
fun View.addBottomInset(margin: Int) = addToBottomMargin(this, margin)
