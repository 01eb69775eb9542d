/*
 * Wraps account deletion as a no-argument callback that launches deleteAccountCoroutine in the
 * activity's coroutine scope.
 */
package app.alviza

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.launch

public class DeleteAccountAction(
    private val activity: AlviZaActivity,
) : Function0<Unit> {

    override fun invoke() {
        activity.launch { activity.deleteAccountCoroutine() }
    }
}
