/*
 * Describes a tab entry through three integer getters and an optional label built from a context.
 */
package app.labels

import android.content.Context

interface TabItem {
    fun getTitle(): Int
    fun getValue(): Int
    fun getCode(): Int
    fun localizedLabel(context: Context): String?
}
