/*
 * Click handler that calls ProfileActivity.openEditData with its activity and EditField.COUNTRY,
 * whatever view was clicked.
 */
package app.profile.action

import android.view.View
import app.profile.edit.EditField
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

internal class EditCountryClickListener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ProfileActivity.openEditData(activity, EditField.COUNTRY)
    }
}
