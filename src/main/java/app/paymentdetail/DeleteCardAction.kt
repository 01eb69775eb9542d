/*
 * Builds a delete request from the saved card's provider and identifier and the current user's id.
 * It then runs DeleteCardCoroutine on the main dispatcher, using the activity as the coroutine
 * scope.
 */
package app.paymentdetail

import app.database.UserSession
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs once the user confirmed deleting a saved card: asks the server to delete it (with its
 * provider and identifier). The outcome, with [position], is reported through the view model's
 * toast event.
 */
internal class DeleteCardAction(
    val activity: PaymentDetailActivity,
    val position: Int,
    val item: SavedCardItem
) : Runnable {
    override fun run() {
        // The user id is read when run() is called, not when the action is created.
        val request = DeleteCardRequest(
            item.paymentMethods.paymentProvider,
            item.paymentMethods.cardIdentifier,
            UserSession.instance.user.userId
        )
        // The coroutine belongs to the activity's scope, so it is cancelled when that scope is
        // cancelled.
        activity.launch(Dispatchers.Main) {
            DeleteCardCoroutine(false, activity.viewModel, position, request).run()
        }
    }
}
