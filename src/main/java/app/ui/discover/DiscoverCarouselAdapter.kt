/*
 * Shows discover buckets as rows, with each row view chosen by the bucket's layout resource id.
 * Rows can remove their own entry. The how-it-works card does it through an inline runnable. The
 * careers view uses CarouselRemoveCallback, which also notifies removalListener.
 */
package app.ui.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover3.DiscoverCareersView
import app.discover3.DiscoverRowView
import app.discover3.HowDoesItWorkCard
import app.discover4.DiscoverBucket2
import app.core.Consumer
import com.app.tgtg.R

class DiscoverCarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val items = mutableListOf<DiscoverBucket2>()
  @JvmField
  var removalListener: Consumer<Boolean?>? = null

  /**
   * Matches by runtime class rather than equality, so the first bucket of the same class wins;
   * with two buckets of one class, both resolve to the lower index.
   */
  fun indexOf(discoverRow: DiscoverBucket2): Int {
    for (i in items.indices) {
      if (items[i].javaClass == discoverRow.javaClass) {
        return i
      }
    }
    return -1
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: DiscoverRowView =
        when (viewType) {
          R.layout.discover_how_does_it_work ->
              HowDoesItWorkCard(parent.context).apply {
                // Unlike CarouselRemoveCallback, this path never notifies removalListener.
                setSelfRemovalRunnable {
                  val index = this@DiscoverCarouselAdapter.indexOf(discoverRow)
                  if (index != -1) {
                    items.removeAt(index)
                    notifyItemRemoved(index)
                  }
                }
              }

          R.layout.discover_careers -> DiscoverCareersView(parent.context, CarouselRemoveCallback(this))

          else -> throw IllegalStateException("Unexpected value: $viewType")
        }
    return CarouselViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val castHolder = holder as CarouselViewHolder
    castHolder.rowView.setDiscoverRow(items[position])
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The layout id is the view type that onCreateViewHolder switches on; any id other than the two
   * handled there throws.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].layoutFile
  }

  inner class CarouselViewHolder(val rowView: DiscoverRowView) : RecyclerView.ViewHolder(rowView)

}
