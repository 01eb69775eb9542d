/*
 * Lets a caller fetch a value lazily; get may return null.
 */
package configloader

/** Supplies a value on demand. */
interface ValueSupplier {
    fun get(): Any?
}
