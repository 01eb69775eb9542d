/*
 * Extension properties that read a TabItem's code, title and value through its getters, plus a
 * localizedLabel overload that returns null when the context is null instead of calling the
 * context version.
 */
package app.bottomsheet

import android.content.Context
import app.labels.TabItem

/** A store badge's drawable, title string and count as properties. */
val TabItem.code: Int
    get() = getCode()

val TabItem.title: Int
    get() = getTitle()

val TabItem.value: Int
    get() = getValue()

/** No label without a context. */
fun TabItem.localizedLabel(context: Context?): String? = context?.let { localizedLabel(it) }
