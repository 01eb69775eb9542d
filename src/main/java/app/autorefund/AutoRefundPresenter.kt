/*
 * Drives the automatic refund screen by turning the view's two button choices into a refund-choice
 * request sent through the interactor. Each request runs in a main-thread coroutine on the given
 * scope, after a connectivity check and with a loading popup shown meanwhile. The outcome returns
 * to the view as a post-send popup, a toast or a mapped error, and closing is handed to the
 * router.
 */
package app.autorefund

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.view.View
import android.widget.Toast
import app.auth2.TokenUtil
import app.auth2.isNetworkConnected
import app.auth2.showErrorOnMainThread
import app.bottomsheet.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.model.remote.support.RefundType
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import app.contactus.ContactUsView2
import network.isHttpErrorWithCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutoRefundPresenter(
    var scope: CoroutineScope,
    var view: AutoRefundView,
    var interactor: AutoRefundModel,
    var router: RequestDispatcher,
    var supportResponse: ConsumerSupportResponse
) : AutoRefundContract {

    init {
        // The view's click handlers call the presenter it holds, so this must run before any
        // button is tapped.
        view.setPresenter(this)
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_COMPENSATION)
    }

    override fun onRefundOriginalPaymentClicked() {
        requestRefund(RefundType.ORIGINAL_PAYMENT)
    }

    override fun onCloseClicked() {
        // Requires a router built around an AutoRefundActivity, because finishWithResult casts its
        // target to that class.
        router.finishWithResult()
    }

    override fun onRefuseRefundClicked() {
        requestRefund(RefundType.REFUSE_REFUND)
    }


    fun requestRefund(refundType: RefundType) {
        // With no connection the request is not sent, and neither the loading popup nor any
        // analytics event appears.
        if (!view.context.isNetworkConnected()){
            Toast.makeText(view.context,R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,Toast.LENGTH_SHORT).show()
            return
        }

        // The popup is created on first use and then reused for later requests; it is shown only
        // while the view is visible, but the dismiss calls below run either way.
        if (view.visibility == View.VISIBLE) {
            if (view.loadingIndicator == null) {
                view.loadingIndicator = LoadingPopup(view.context)
            }
            view.loadingIndicator!!.show(view)
        }

        scope.launch(Dispatchers.Main) {
            try {
                TokenUtil.instance.validateToken()

                // A 401 gets exactly one retry, and only after the token refresh succeeds; a
                // failed refresh, any other error or a failing retry goes to the outer catch.
                val response = try {
                    interactor.giveRefundChoice(
                        ConsumerRefundChoiceRequest(
                            supportResponse.refundingUuid,
                            refundType
                        )
                    )
                } catch (error: Exception) {
                    // Retry once with a refreshed token when the request was unauthorized.
                    if (error.isHttpErrorWithCode(401) && TokenUtil.instance.refreshToken()) {
                        interactor.giveRefundChoice(
                            ConsumerRefundChoiceRequest(
                                supportResponse.refundingUuid,
                                refundType
                            )
                        )
                    } else {
                        throw error
                    }
                }

                view.loadingIndicator?.dismiss()

                if (response != null) {
                    AnalyticsManager.trackEventWithValue(
                        AnalyticsEvent.ACTION_COMPENSATION_SELECTED,
                        "Answer",
                        true
                    )
                    // Only the two choices this screen offers open a popup; any other refund type
                    // shows nothing once the loader closes.
                    when(refundType){
                        RefundType.ORIGINAL_PAYMENT ->      view.showPostSendPopup(ContactUsView2.PostSendState.REFUNDED)
                        RefundType.REFUSE_REFUND ->    view.showPostSendPopup(ContactUsView2.PostSendState.EMAIL_CONFIRMED)
                        else ->{}
                    }

                } else {
                    Toast.makeText(
                        view.context,
                        R.string.generic_error_servers_are_busy,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch


            } catch (e: Throwable) {
                // Any throwable, including one from token validation, closes the loader before the
                // error is mapped and shown.
                view.loadingIndicator?.dismiss()
                showErrorOnMainThread(interactor.mapper, e)
            }
        }
    }
}
