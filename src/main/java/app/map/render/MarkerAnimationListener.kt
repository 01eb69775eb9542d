/*
 * Advances a marker pulse. On each animator update it looks up the item's current marker, sets the
 * frame at the animated index, opens the marker's info window and runs the callback. Lookup or
 * drawing failures are only logged.
 */
package app.map.render

import android.animation.ValueAnimator
import android.util.Log
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.clustering.ClusterItem
import java.util.ArrayList

class MarkerAnimationListener(
  private val renderer: ItemClusterRenderer,
  private val item: ClusterItem?,
  private val icons: ArrayList<BitmapDescriptor>,
  private val callback: () -> Unit
): ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    try {
      renderer.getMarker(item)?.apply {
        setIcon(icons[animation.animatedValue as Int])
        showInfoWindow()
        callback()
      }
    } catch (e: Exception) {
      Log.d("BrowseMap", "getMarker Exception: ${e.stackTrace} ")
    }
  }
}
