package app.selsavio.unlock

import android.view.View
import app.auth2.isNullOrEmpty
import app.obnedor.common.CapturedActionHandler
import app.itemview.animation.FomoFinishCallback
import app.ui.binding.ContentLayoutBinding
import com.adyen.checkout.card.d_2
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import mainthread.MainThreadScheduler
import operators.ConsumerObserver
import operators.ObserveOnOperator
import operators.SubscribeHandler
import schedulers.IoScheduler

/**
 * Sends the typed unlock code together with the current user's id; an empty code shows an error
 * and sends nothing.
 */
class UnlockClickListener(
    val activity: UnlockSelsaVioActivity,
    val binding: ContentLayoutBinding
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Whitespace is trimmed first, so input of only spaces counts as empty and never reaches
        // the request.
        val code = binding.codeInput.text.toString().trim()
        if (isNullOrEmpty(code)) {
            activity.showError(R.string.unlock_hidden_store_error)
        } else if (code.isNotEmpty()) {
            val viewModel = activity.viewModel.value
            val callback = FomoFinishCallback(activity, 1)
            val request = UnlockHiddenStoreRequest(code, viewModel.userRepository.currentUser().userId)
            val maybe = viewModel.repository.api.unlockSelsaVio(request)
            // The request is built here but does not run until subscribe is called below.
            val handled = SubscribeHandler(maybe, CapturedActionHandler(maybe, activity))
            // Request runs on the IO scheduler, the result is observed on the main thread
            ObserveOnOperator(handled, MainThreadScheduler.get())
                .subscribeOn(IoScheduler.IO)
                .subscribe(ConsumerObserver(CapturedActionHandler(viewModel, callback), d_2(callback, 7)))
        }
    }
}
