/*
 * Accepts scale factors up to and including 1.5, which ends frame generation.
 */
package app.map.render

object ZoomThresholdPredicate : (Float) -> Boolean {
  override fun invoke(value: Float) = value <= 1.5f
}
