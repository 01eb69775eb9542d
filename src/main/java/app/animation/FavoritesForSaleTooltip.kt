/*
 * Finds the main screen's hint view through the fragment's activity and animates it in or hides
 * it. The view is looked up on every call, so a detached fragment or a screen outside MainActivity
 * just does nothing.
 */
package app.animation

import android.view.View
import androidx.fragment.app.Fragment
import com.app.tgtg.R

/**
 * The "favourites for sale" hint of the main screen (R.id.favoritesForSaleTooltip of the main
 * view), shown and hidden for a tab screen of MainActivity. Outside MainActivity's views (no such
 * view) both calls do nothing.
 */
class FavoritesForSaleTooltip(private val fragment: Fragment) {
    /**
     * Null when the fragment has no activity or the activity has no such view.
     */
    private val tooltipView: View?
        get() = fragment.activity?.findViewById(R.id.favoritesForSaleTooltip)

    /**
     * Fades the hint in from 20 px above over 400 ms, as the main view does. A null anchor (the
     * screen has no view) or a hint already showing leaves it as it is.
     */
    fun show(anchor: View?) {
        val tooltip = tooltipView ?: return
        // A hint that is already visible is not restarted, so calling show again does not make it
        // flicker.
        if (anchor == null || tooltip.visibility == View.VISIBLE) return
        // The start state is set before the view becomes visible, so the hint never shows at its
        // final spot before fading in.
        tooltip.alpha = 0f
        tooltip.translationY = -20f
        tooltip.visibility = View.VISIBLE
        // Moves the hint to its resting place while fading it in, both over 400 ms.
        tooltip.animate().setDuration(400).alpha(1f).translationY(0f).start()
    }

    /** Hides the hint at once. */
    fun dismiss() {
        // Hidden with GONE and no animation, so it also takes up no space in the layout.
        tooltipView?.visibility = View.GONE
    }
}
