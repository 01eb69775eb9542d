/*
 * The cursor b starts at 0, and each next returns array[b] and then advances it. A two-element
 * array therefore yields both elements, after which hasNext is false.
 */
package kl

/**
 * Once the array is used up, the index is stepped back so the iterator stays exhausted, and
 * Iterator's NoSuchElementException is thrown.
 */
class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    var b: Int = 0

    override fun hasNext(): Boolean {
        return this.b < this.array.size
    }

    override fun next(): T {
        return try {
            array[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
