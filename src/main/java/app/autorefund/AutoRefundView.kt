/*
 * A constraint-layout screen that inflates the auto-refund layout and forwards its positive and
 * negative button taps to the presenter. It also holds the loading popup and the post-send popup
 * that the presenter drives, and its presenter must be injected through setPresenter before any
 * tap.
 */
package app.autorefund

import android.app.Activity
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.bottomsheet.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.customview.LargeIconButton
import app.contactus.ContactUsView2
import extensions.setOnClickAction
import app.mvp.PresenterHost
import ui.contactus.ContactUsPopup

class AutoRefundView(context: Context) : ConstraintLayout(context), PresenterHost<AutoRefundContract> {

    private lateinit var presenter: AutoRefundContract
    var loadingIndicator: LoadingPopup? = null

    /**
     * Created on first use; the cast requires this view's context to be an Activity.
     */
    val postSendPopup by lazy { ContactUsPopup(context as Activity) }

    fun showPostSendPopup(state: ContactUsView2.PostSendState) {

        if (state == ContactUsView2.PostSendState.REFUNDED){
            postSendPopup.onConfirm = Runnable { presenter.onCloseClicked() }
        } else {
            postSendPopup.onConfirm = Runnable { presenter.onCloseClicked() }
        }
        postSendPopup.show(state, true)
    }

    init {
        inflate(context, R.layout.auto_refund_view, this)

        findViewById<LargeIconButton>(R.id.btnPositive).setOnClickAction {
            presenter.onRefundOriginalPaymentClicked()
        }

        findViewById<LargeIconButton>(R.id.btnNegative).setOnClickAction {
            presenter.onRefuseRefundClicked()
        }

    }

    override fun setPresenter(presenter: AutoRefundContract) {
        this.presenter = presenter
    }
}
