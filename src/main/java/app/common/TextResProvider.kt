/*
 * The contact enums implement it with T = Int, a string resource id.
 */
package app.common

/**
 * An option that names its own label: get() returns the text resource shown for it.
 */
interface TextResProvider<T> {
    fun get(): T
}
