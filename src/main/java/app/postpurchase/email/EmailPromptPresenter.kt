/*
 * Runs the post-purchase email prompt. It fills in the screen texts and checks the entered
 * address. A valid address is sent for the receipt in a coroutine, then the screen moves on to the
 * next post-purchase destination. Skip moves on the same way without sending anything. The view
 * and model come in as interfaces but are cast to EmailPromptActivity and EmailPromptModel, so any
 * other implementation fails with a ClassCastException.
 */
package app.postpurchase.email

import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.isInvalidEmail
import app.postpurchase.PostPurchaseNavigator
import app.postpurchase.PostPurchaseRoute
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity
import com.app.tgtg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmailPromptPresenter(
    private val view: EmailPromptView,
    private val model: EmailPromptUpdater,
    private val navigator: PostPurchaseRoute,
    private val receiptId: String,
    private val destinations: ArrayList<String>,
    private val scope: CoroutineScope
) : EmailPromptPresenterApi {

    fun showScreen() {
        val emailPromptActivity = view as EmailPromptActivity
        emailPromptActivity.setTitle(R.string.postpurchase_email_promt_title)
        emailPromptActivity.setHint(R.string.postpurchase_email_promt_hint)
        emailPromptActivity.setSkipBtnText(R.string.postpurchase_email_promt_skip_button)

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_POST_PURCHASE_EMAIL)
    }

    override fun onPositiveClick() {
        // Validate entered email
        val emailPromptActivity = view as EmailPromptActivity
        val email = emailPromptActivity.enteredEmail
        // An empty or invalid address shows the error text and sends nothing. A valid one hides
        // any earlier error first.
        if (email.isNotEmpty() && !email.isInvalidEmail()) {
            emailPromptActivity.binding.emailError.visibility = View.GONE
            scope.launch {
                (model as EmailPromptModel).updateUser(email, receiptId)
                // Runs after updateUser returns, which happens after success and after a shown
                // error alike. The user moves on either way unless the coroutine is cancelled.
                PostPurchaseNavigator.navigateWithReceipt(
                    navigator.activity,
                    navigator.receiptId,
                    ArrayList(destinations)
                )
                AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_EMAIL_POST_PURCHASE_ACCEPTED)

            }
        } else {
            emailPromptActivity.binding.emailError.text =
                emailPromptActivity.resources.getString(R.string.postpurchase_email_promt_error_valid_email)
            emailPromptActivity.binding.emailError.visibility = View.VISIBLE
        }
    }

    override fun onSkipClick() {
        PostPurchaseNavigator.navigateWithReceipt(
            navigator.activity,
            navigator.receiptId,
            ArrayList(destinations)
        )
    }
}
