package app.contactus

import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import com.app.tgtg.model.remote.Order

/**
 * Receives view lifecycle callbacks and user input from the contact-us screen.
 */
interface ContactUsPresenter {
    fun onViewCreated()

    fun onReceiptSelected(receipt: Order)

    fun onEmailRequiredChanged(required: Boolean)

    fun onAttachmentRequested()

    fun onSubmitClicked()

    fun onEmailChanged(email: String)

    fun onReasonChanged(newReason: ContactReason)

    fun onTopicChanged(newTopic: ContactTopic)

    fun onMessageChanged(message: String)

    fun onResume()

    fun onDestroy()

    /**
     * Position is an index into the reasons last passed to setReasons.
     */
    fun onReasonPositionSelected(position: Int)

    fun onCloseClicked()

    fun onNextClicked()
}
