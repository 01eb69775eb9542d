@file:JvmName("ViewExtensions")

package app.extensions

import android.view.View
import extensions.setOnClickAction

/** Java callers' name for [setOnClickAction]. */
fun setClickListener(view: View, action: (View) -> Unit) = view.setOnClickAction(action)
