/*
 * Works out the selected bottom-bar tab from the view each time it is read, so the value is never
 * stale.
 */
package app.animation

import android.app.Activity
import com.app.tgtg.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The tab state of the main screen as a tab screen reads it: [selectedTab] is the position of the
 * checked item of the bottom bar (R.id.bottomNavigationBar; 0 is its first tab), -1 when the
 * activity has no bottom bar.
 */
class MainTabState(private val activity: Activity) {
    val selectedTab: Int
        get() {
            // An activity without the bottom bar gives -1.
            val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationBar) ?: return -1
            val menu = bottomNavigation.menu
            // The checked item's id is searched by menu position. With items a, b and c and b
            // selected, the result is 1. If no item matches, the result is -1.
            return (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == bottomNavigation.selectedItemId } ?: -1
        }
}
