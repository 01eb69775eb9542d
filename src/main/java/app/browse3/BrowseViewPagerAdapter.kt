/*
 * Supplies a two-page pager whose first page is a list fragment and whose second is a map
 * fragment, and builds the custom tab views for it. createTabView produces the first view for each
 * tab: position 0 starts in the selected look and the other tab starts unselected.
 * applySelectedStyle and applyUnselectedStyle restyle an existing tab view when the selection
 * changes. All three take the title from getPageTitle and look up the inner TextView by tabTitle,
 * so each tab layout must contain that id.
 */
package app.browse3

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.browse.list.BrowseListFragment
import app.browse.map.BrowseMapFragment
import com.app.tgtg.R

class BrowseViewPagerAdapter(
  fragmentManager: FragmentManager,
  val activity: Activity
): FragmentPagerAdapter(fragmentManager) {

  /**
   * Both fragments are created once with the adapter, and getItem returns these same instances;
   * getCount is fixed at 2, which matches the size of this list.
   */
  var fragments: List<Fragment> = listOf<Fragment>(BrowseListFragment(), BrowseMapFragment())

  fun createTabView(position: Int): View {
    // Only position 0 uses the left tab layout and starts selected; every other position gets the
    // right layout and starts unselected.
    return if (position == 0) {
      LayoutInflater.from(activity).inflate(R.layout.browse_viewpager_left_tab, null).apply {
        findViewById<TextView>(R.id.tabTitle).apply {
          setTextColor(ContextCompat.getColor(activity, android.R.color.white))
          text = getPageTitle(position)
          background = activity.getDrawable(R.drawable.browse_viewpager_left_tab_selected)
        }
      }
    } else {
      LayoutInflater.from(activity).inflate(R.layout.browse_viewpager_right_tab, null).apply {
        findViewById<TextView>(R.id.tabTitle).apply {
          setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
          text = getPageTitle(position)
          background = null
        }
      }
    }
  }

  fun applySelectedStyle(view: View, position: Int): View {
    // A selected tab always gets white text; only the background drawable differs, with the left
    // one for position 0 and the right one otherwise.
    if (position == 0) {
      view.findViewById<TextView>(R.id.tabTitle).apply {
        setTextColor(ContextCompat.getColor(activity, android.R.color.white))
        text = getPageTitle(position)
        background = activity.getDrawable(R.drawable.browse_viewpager_left_tab_selected)
      }
    } else {
      view.findViewById<TextView>(R.id.tabTitle).apply {
        setTextColor(ContextCompat.getColor(activity, android.R.color.white))
        text = getPageTitle(position)
        background = activity.getDrawable(R.drawable.browse_viewpager_right_tab_selected)
      }
    }
    return view
  }

  fun applyUnselectedStyle(view: View, position: Int): View {
    if (position == 0) {
      view.findViewById<TextView>(R.id.tabTitle).apply {
        setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
        text = getPageTitle(position)
        background = null
      }
    } else {
      view.findViewById<TextView>(R.id.tabTitle).apply {
        setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
        text = getPageTitle(position)
        background = null
      }
    }
    return view
  }

  override fun getItem(position: Int): Fragment = fragments[position]
  override fun getCount(): Int = 2
  override fun getPageTitle(position: Int): CharSequence = if (position == 0) activity.getString(R.string.browse_tab_list)
  else activity.getString(R.string.browse_tab_map)
}
