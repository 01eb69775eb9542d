package app.contactus

import android.net.Uri
import app.common.TextResProvider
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

    fun onTopicClicked()

    fun onReasonClicked()

    fun onReceiptClicked()

    fun onPickImageClicked()

    /** A row of the reason or topic sheet was tapped. */
    fun onTopicSelected(item: TextResProvider<Int>)

    /** Index is the tapped attachment's position among the attachments. */
    fun onAttachmentClicked(index: Int)

    /** A picture was taken or picked. */
    fun onImagePicked(uri: Uri)

    fun onConfirmEmailEditClicked()

    fun onConfirmClicked()

    /** The user came back from editing the email address. */
    fun onEmailEdited()

    /** The refund screen opened after the ticket finished with a refund. */
    fun onRefundDone()
}
