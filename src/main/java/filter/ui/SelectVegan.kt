/*
 * Click handler that selects the vegan diet preference by passing VEGAN to the activity's diet
 * handler.
 */
package filter.ui

import android.view.View
import app.model.filter.DietaryPreference
import com.app.tgtg.activities.filter.FilterActivity

class SelectVegan(private val activity: FilterActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.onDietPreferenceSelected(DietaryPreference.VEGAN)
    }
}
