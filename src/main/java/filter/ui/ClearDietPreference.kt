/*
 * Clears the diet choice by passing null to the activity's diet selection handler.
 */
package filter.ui

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

class ClearDietPreference(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.onDietPreferenceSelected(null)
    }
}
