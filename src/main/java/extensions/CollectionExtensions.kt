package extensions

/** True when the collection exists and holds at least one element. */
fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
