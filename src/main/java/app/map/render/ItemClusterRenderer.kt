/*
 * Draws item markers on a clustered map, colored by how many items are available, and pulses one
 * chosen marker through a set of enlarged icons. The icons and animation frames are rendered once,
 * at construction. Markers are recorded per cluster item as the library renders them, and clear
 * removes those recorded markers. animateMarker stops any earlier pulse, then starts an animator
 * that MarkerAnimationListener turns into icon swaps.
 */
package app.map.render

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.auth2.dpToPx
import app.auth2.hasStock
import app.bitmaps.toBitmapDescriptor
import com.app.tgtg.R
import com.app.tgtg.map.cluster.ClusterItemImpl
import com.app.tgtg.map.cluster.MapItem
import com.app.tgtg.map.cluster.item
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class ItemClusterRenderer(
  private val context: Context,
  map: GoogleMap,
  private val clusterManager: ClusterManager<ClusterItem>,
  private val showStock: Boolean,
  private val zoomProvider: () -> Float,
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager), AnimatedClusterRenderer {

  private val greenIcon = (ContextCompat.getDrawable(context, R.drawable.green_item_circle)).toIconDescriptor()
  private val yellowIcon = (ContextCompat.getDrawable(context, R.drawable.yellow_item_circle)).toIconDescriptor()
  private val grayIcon = (ContextCompat.getDrawable(context, R.drawable.gray_item_circle)).toIconDescriptor()

  /**
   * Animation frames for each color, in ascending size and filled in init; a frame's position in
   * the list is the animator's value.
   */
  private val defaultIcons = arrayListOf<BitmapDescriptor>()
  private val fewIcons = arrayListOf<BitmapDescriptor>()
  private val manyIcons = arrayListOf<BitmapDescriptor>()

  init {
    val grayBitmap = (context.resources.getDrawable(R.drawable.gray_item_circle, null)).toBitmap(dpToPx(28))
    val yellowBitmap = (context.resources.getDrawable(R.drawable.yellow_item_circle, null)).toBitmap(dpToPx(28))
    val greenBitmap = (context.resources.getDrawable(R.drawable.green_item_circle, null)).toBitmap(dpToPx(28))

    // Animation frames: icons scaled from 1.0x up to 1.5x of 19dp
    generateSequence(1f, ScaleStepFunction)
      .takeWhile(ZoomThresholdPredicate)
      .forEach { i ->
        val scale = (i * dpToPx(19)).toInt()
        // Factors run from 1.0 in steps of 0.05 while they stay at most 1.5, and each becomes a
        // square of factor times 19dp; e.g. if dpToPx(19) gave 38, factor 1.2 yields 45 pixels.
        defaultIcons.add(Bitmap.createScaledBitmap(grayBitmap, scale, scale, false).toBitmapDescriptor())
        fewIcons.add(Bitmap.createScaledBitmap(yellowBitmap, scale, scale, false).toBitmapDescriptor())
        manyIcons.add(Bitmap.createScaledBitmap(greenBitmap, scale, scale, false).toBitmapDescriptor())
      }
  }

  /**
   * First marker rendered for each cluster item; clear removes these from the map.
   */
  private val markerData = HashMap<ClusterItem, Marker>()
  private var animator: ValueAnimator? = null

  /**
   * Removal failures are swallowed inside the loop, so one failing marker doesn't stop the others
   * from being removed.
   */
  override fun clear() {
    markerData.values.forEach { marker ->
      // Failures while removing a marker are ignored
      try { marker.remove() } catch (e: Throwable) { }
    }
    markerData.clear()
    animator = null
  }

  override fun cancelAnimation() {
    // Cancels a running animation, then reverses it and forgets it; with no animator, nothing
    // happens.
    animator?.isRunning?.takeIf { it }?.let { animator?.cancel() }
    animator?.reverse()
    animator = null
  }

  override fun animateMarker(item: MapItem?, type: String?, callback: () -> Unit) {
    // The earlier pulse is stopped first, so a null item only cancels it.
    cancelAnimation()
    item ?: return
    // few picks the yellow frames and many the green; anything else, including null, picks gray.
    val iconSet = when (type) {
      "few" -> fewIcons
      "many" -> manyIcons
      else -> defaultIcons
    }
    // Matches the requested map item by equality against the rendered cluster items; null if none
    // matches.
    val targetItem = clusterManager.algorithm.items.firstOrNull {
      (it as ClusterItemImpl)?.item?.let { innerItem -> innerItem == item } ?: false
    }
    try {
      // Counts a frame index from 0 to the last frame over 250ms at constant speed; failures when
      // starting are only logged.
      animator = ValueAnimator.ofInt(0, iconSet.size - 1).apply {
        duration = 250
        interpolator = LinearInterpolator()
        addUpdateListener(MarkerAnimationListener(this@ItemClusterRenderer, targetItem, iconSet, callback))
        start()
      }
    } catch (e: Exception) {
      Log.d("BrowseMap", "AnimateMarker Exception: ${e.stackTrace} ")
    }
  }

  /**
   * Without showStock, no icon is set here. Items that are not an Item, or that fail hasStock, are
   * gray; 5 or more available is green with zIndex 2, 1 to 4 is yellow with zIndex 1, and anything
   * else is gray. For example, itemsAvailable 3 gives yellow, and a null count counts as 0 and
   * gives gray.
   */
  override fun onBeforeClusterItemRendered(item: ClusterItem, options: MarkerOptions) {
    markerData.clear()
    if (!showStock) return
    if ((item as ClusterItemImpl).item?.takeIf { it is Item }?.let { hasStock(it as Item) } != true) {
      options.icon(grayIcon)
      return
    }
    when {
      (item.item as? Item)?.itemsAvailable ?: 0 >= 5 -> {
        options.icon(greenIcon)
        options.zIndex(2f)
      }
      (item.item as? Item)?.itemsAvailable ?: 0 in 1..4 -> {
        options.icon(yellowIcon)
        options.zIndex(1f)
      }
      else -> options.icon(grayIcon)
    }
  }

  override fun onClusterItemRendered(item: ClusterItem, marker: Marker) {
    // Later renders of an item that is already recorded don't replace its marker.
    item?.takeIf { it !in markerData }?.let { markerData[it] = marker }
  }

  override fun shouldRenderAsCluster(cluster: Cluster<ClusterItem>): Boolean {
    // E.g. 50 close items stay separate at zoom 18, where the limit is 100, but form a cluster at
    // zoom 15, where the limit is 6.
    return if (zoomProvider.invoke() > 17f) cluster.size > 100 else cluster.size > 6
  }

  override fun getColor(value: Int) = ContextCompat.getColor(context, R.color.brand_green_dark)

  private fun Drawable.toBitmap(size: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas()
    canvas.setBitmap(bitmap)
    setBounds(0, 0, size, size)
    draw(canvas)
    return bitmap
  }

  /**
   * Draws at the drawable's intrinsic size; a null drawable makes the non-null assertion throw.
   */
  private fun Drawable?.toIconDescriptor(): BitmapDescriptor {
    val bitmap = this?.let {
      Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bmp ->
        Canvas().apply {
          setBitmap(bmp)
          val w = it.intrinsicWidth
          val h = it.intrinsicHeight
          it.setBounds(0, 0, w, h)
          it.draw(this)
        }
      }
    }
    return bitmap!!.toBitmapDescriptor()
  }
}
