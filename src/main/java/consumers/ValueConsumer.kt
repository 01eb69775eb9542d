package consumers

/**
 * Receives the true/false outcome of a request (the hidden-store unlock): RxJava success and error
 * handlers hand it their result.
 */
interface ValueConsumer : androidx.core.util.Consumer<Boolean>
