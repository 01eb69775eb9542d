package viewmodel

import androidx.lifecycle.ViewModel
import app.contactoptions.ContactReason
import app.database.UserSession
import app.helpdesk.HelpDeskButtonAction
import app.helpdesk.HelpDeskCategory
import app.helpdesk.HelpDeskQuestion
import com.app.tgtg.R
import contact.OrderExtra
import views.AnswerView

class SettingsViewModel : ViewModel() {
    /**
     * The answer screen; null while none is attached.
     */
    var repository : AnswerView? = null

    var store : HelpDeskCategory? = null

    var cache : HelpDeskQuestion? = null

    /**
     * "Need help": opens contact us about the category's order, if any. A question whose other
     * action is a store recommendation opens it with the store-suggestion reason.
     */
    fun onContactClicked() {
        val question = cache ?: return
        val extra = if (question.btnOtherAction == HelpDeskButtonAction.RECOMMEND_STORE) {
            OrderExtra(reason = ContactReason.STORE_SUGGESTION)
        } else {
            OrderExtra(store?.order)
        }
        repository?.openContactUs(extra)
    }

    /**
     * The answer's own button: leads where its action names.
     */
    fun onActionClicked() {
        val question = cache ?: return
        val view = repository ?: return
        val settings = UserSession.instance.userSettings
        when (question.btnAction) {
            HelpDeskButtonAction.ORDER_LIST -> view.openOrderList()
            HelpDeskButtonAction.CONTACT_US -> onContactClicked()
            HelpDeskButtonAction.RECOMMEND_STORE ->
                view.openContactUs(OrderExtra(reason = ContactReason.STORE_SUGGESTION))
            HelpDeskButtonAction.SIGN_UP -> view.openAlriVel()
            HelpDeskButtonAction.CAREERS -> settings?.careersUrl?.let {
                view.openWebView(it, R.string.helpdesk_btn_go_to_career_site)
            }
            HelpDeskButtonAction.EDUCATION -> settings?.educationUrl?.let {
                view.openWebView(it, R.string.helpdesk_btn_go_to_education_site)
            }
            HelpDeskButtonAction.PRIVACY -> view.openPrivacy()
        }
    }
}
