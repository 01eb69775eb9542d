/*
 * Declares only the abstract k(); subclasses supply its body, and no state is kept here.
 */
package ec

/**
 * The library view that the shared click listener's remaining kinds (9 and up) belong to, under the name the merged
 * code gives it; [k] is that view's own click action. Nothing in the app creates a listener of those kinds.
 */
abstract class ClickActionView {
    abstract fun k()
}
