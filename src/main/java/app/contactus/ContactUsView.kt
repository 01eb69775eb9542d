package app.contactus

import android.net.Uri
import androidx.annotation.StringRes
import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import app.presenter.PresenterHost
import com.app.tgtg.model.remote.Order

/**
 * Display operations the presenter drives on the contact-us screen.
 */
interface ContactUsView : PresenterHost<ContactUsPresenter> {

    fun setToolbarTitle(@StringRes title: Int)

    fun setReasonSpinnerTitle(@StringRes title: Int)

    fun setTopicSpinnerTitle(@StringRes title: Int)

    /**
     * Replaces the whole list of reasons on offer; the list order defines positions for
     * onReasonPositionSelected.
     */
    fun setReasons(vararg item: ContactReason)

    fun setReason(item: ContactReason)

    fun getMessage(): String

    fun setTopicSectionVisible(visible: Boolean)

    fun setReasonSectionVisible(visible: Boolean)

    fun setTopics(vararg item: ContactTopic)

    fun setTopic(item: ContactTopic)

    fun setHelperBoxTitle(@StringRes title: Int)

    fun setHelperBoxDescription(@StringRes description: Int)

    fun setSorryVisible(visible: Boolean)

    fun setReceipts(items: List<Order>)

    fun setReceipt(item: Order)

    fun setMessageSectionVisible(visible: Boolean)

    fun setEmailFieldsVisible(visible: Boolean)

    fun setEmailFieldsRequired(required: Boolean)

    fun clearErrors()

    fun showErrorMessage(@StringRes message: Int)

    fun getEnteredEmail(): String

    fun setEmailErrorVisible(visible: Boolean)

    fun setContactInfoSectionVisible(visible: Boolean)

    fun setAttachmentSectionVisible(visible: Boolean)

    fun setAddAttachmentButtonVisible(visible: Boolean)

    fun setSendCopyChecked(checked: Boolean)

    fun showRetryDialog()

    fun showPhotoAlert()

    /**
     * The field tells the sheet which selection the chosen option applies to.
     */
    fun showOptionsSheet(resID: Int, field: ContactFieldType)

    fun showHelperBox()

    fun hideHelperBox()

    fun getEmailFieldsVisible(): Boolean

    fun showEditDataScreen(state: ContactUsView2.PostSendState)

    fun dismissSheet()

    fun clearAttachments()

    fun addAttachment(uri: Uri)

    /**
     * Index is the attachment's position in the order it was added.
     */
    fun removeAttachment(index: Int)

    fun setSubmitButtonEnabled(enabled: Boolean)

    /**
     * May return null when no receipt applies.
     */
    fun getSelectedReceipt(sendCopy: Boolean, isRefund: Boolean): Order?

    fun showSubmittedDialog()

    fun showSuccessScreen()

    fun setShowLoading(isVisible: Boolean)
}
