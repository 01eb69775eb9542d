package app.core

/**
 * A callback that takes one value. It is also a function of that value, so a consumer can stand
 * wherever a `(T) -> Unit` is expected.
 */
interface Consumer<T> : (T) -> Unit {
    fun accept(value: T)

    override fun invoke(value: T) {
        accept(value)
    }
}
