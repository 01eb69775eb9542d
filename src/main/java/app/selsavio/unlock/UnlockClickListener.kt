/*
 * Handles a click on the unlock button by reading the trimmed code from the input field. An empty
 * code shows an error. Otherwise it sends an unlock request with the code and the user's id, lets
 * a CapturedActionHandler supply a replacement Single on error, and hands the outcome to an
 * UnlockResultCallback on the main thread.
 */
package app.selsavio.unlock

import android.view.View
import app.auth2.isNullOrEmpty
import app.obnedor.common.CapturedActionHandler
import app.ui.binding.GenericInputBinding
import com.adyen.checkout.card.MultiCallbackDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse
import io.reactivex.rxjava3.schedulers.Schedulers

class UnlockClickListener(
    val activity: UnlockSelsaVioActivity,
    val binding: GenericInputBinding
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Because the text is trimmed, input made only of spaces counts as empty and takes the
        // error branch.
        val code = binding.textField.text.toString().trim()
        if (isNullOrEmpty(code)) {
            activity.showError(R.string.unlock_hidden_store_error)
        } else if (code.isNotEmpty()) {
            val viewModel = activity.viewModel.value
            val callback = UnlockResultCallback(activity, 1)
            // The user id is read from the account repository at click time, so each click sends
            // the id current then.
            val request = UnlockHiddenStoreRequest(code, viewModel.accountRepository.user.userId)
            val maybe = viewModel.itemRepository.apiService.unlockSelsaVio(request)
            // On error, the stream resumes with whatever CapturedActionHandler returns for that
            // error, cast to a Single of the response type.
            val handled = maybe.onErrorResumeNext { CapturedActionHandler(maybe, activity).apply(it) as Single<UnlockSelsaVioResponse> }
            // Request runs on the IO scheduler, the result is observed on the main thread
            handled.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CapturedActionHandler(viewModel, callback), MultiCallbackDispatcher(callback, 7))
        }
    }
}
