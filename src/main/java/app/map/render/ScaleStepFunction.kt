/*
 * Next animation scale factor: adds 0.05, so 1.0 becomes 1.05.
 */
package app.map.render

object ScaleStepFunction : (Float) -> Float {
  override fun invoke(value: Float) = value + 0.05f
}
