/*
 * Searches the direct children of a layout root in order, each through findViewById, which also
 * checks the child itself.
 */
package viewutils

import android.view.View
import android.view.ViewGroup

/** Finds the views of an inflated layout by id for screens that hold them in a views object. */
object ViewLookup {
    /** The first view with the given id below view (view itself excluded), or null. */
    @JvmStatic
    fun findChildView(view: View, id: Int): View? {
        // A plain view has no children, so the result is null even if the view's own id matches.
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }
}
