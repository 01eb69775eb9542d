/*
 * Base view for discover rows, holding the bound entry and a favorite-tap callback that the
 * adapter sets. fitItemWidth derives one item width from the screen size and caches it in the
 * companion for all instances. It then applies that width to itemContainer, which subclasses must
 * assign first.
 */
package app.ui.discover

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.auth2.dpToPx
import app.parcel.BooleanParcelable
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlin.math.abs

abstract class DiscoverItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

  open var item: BooleanParcelable? = null

  var favoriteOnClickLister: (() -> Unit)? = null
  var itemContainer: View? = null

  companion object {
    /**
     * Shared by every instance; -1 means the search has not run yet.
     */
    var cachedWidth = -1
  }

  open fun fitItemWidth() {
    val activity = (FragmentComponentManager.findActivity(this.context) as Activity)
    val container = itemContainer
    var itemWidth = cachedWidth
    if (itemWidth == -1) {
      val startWidth = dpToPx(250)
      var array = arrayOf(startWidth, startWidth, startWidth, startWidth, startWidth).toIntArray()
      val resources = Point().also {
        activity.windowManager.defaultDisplay.getSize(it)
      }
      val targetWidth = resources.x * 1.4

      // Step the width for 2 to 6 items in turn, one pixel at a time,
      // until one of them covers the target within 5 pixels
      out@ while (true) {
        for (i in 2..6) {
          val total = array[i - 2] * i.toDouble()
          if (abs(total - targetWidth) < 5.0) {
            itemWidth = array[i - 2]
            break@out
          }
          if (total < targetWidth) {
            ++array[i - 2]
          } else {
            --array[i - 2]
          }
        }
      }
      cachedWidth = itemWidth
    }

    // A null itemContainer throws here.
    container!!.layoutParams = container.layoutParams.apply { width = itemWidth }
  }

}
