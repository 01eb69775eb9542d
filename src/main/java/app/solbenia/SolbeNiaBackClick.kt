/*
 * Click handler that makes the activity handle a back press, whatever view was clicked.
 */
package app.solbenia

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity

class SolbeNiaBackClick(private val activity: SolbeNiaActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.onBackPressed()
    }
}
