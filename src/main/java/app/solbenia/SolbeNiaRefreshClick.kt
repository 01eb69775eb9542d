/*
 * Click handler that asks the activity's view model to open the unlock screen, whatever view was
 * clicked.
 */
package app.solbenia

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity

class SolbeNiaRefreshClick(private val activity: SolbeNiaActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.viewModel.openUnlockScreen()
    }
}
