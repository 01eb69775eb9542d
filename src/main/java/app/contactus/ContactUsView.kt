package app.contactus

import android.net.Uri
import androidx.annotation.StringRes
import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import app.mvp.PresenterHost
import com.app.tgtg.model.remote.Order

/**
 * Display operations the presenter drives on the contact-us screen.
 */
interface ContactUsView : PresenterHost<ContactUsPresenter> {

    /** Whether the loading overlay shows as soon as the view is attached. */
    var showLoading: Boolean

    fun showLoadingView()

    fun hideLoading()

    fun setToolbarTitle(@StringRes textRes: Int)

    fun setReasonSpinnerTitle(@StringRes textRes: Int)

    fun setTopicSpinnerTitle(@StringRes textRes: Int)

    fun setReceiptSpinnerTitle(@StringRes textRes: Int)

    /**
     * Replaces the whole list of reasons on offer; the first one is the "no selection" placeholder
     * and is not listed.
     */
    fun setReasons(vararg reasons: ContactReason)

    fun setReason(reason: ContactReason)

    fun setTopics(vararg topics: ContactTopic)

    fun setTopic(topic: ContactTopic)

    fun setReceipts(orders: List<Order>)

    fun setReceipt(order: Order)

    /**
     * Shows or hides the order field; when shown and nothing is chosen yet, the first receipt is
     * chosen and returned (locked: it can't be changed). Otherwise null.
     */
    fun selectReceipt(visible: Boolean, locked: Boolean): Order?

    fun getMessage(): String

    fun getEnteredEmail(): String

    fun getEmailFieldsVisible(): Boolean

    fun setTopicSectionVisible(visible: Boolean)

    fun setReasonSectionVisible(visible: Boolean)

    fun setContactInfoSectionVisible(visible: Boolean)

    fun setAttachmentSectionVisible(visible: Boolean)

    fun setAddAttachmentButtonVisible(visible: Boolean)

    fun setMessageSectionVisible(visible: Boolean)

    fun setEmailFieldsVisible(visible: Boolean)

    fun setSorryLayoutVisible(visible: Boolean)

    fun setFoodDateInfoVisible(visible: Boolean)

    fun setHelperBoxTitle(@StringRes textRes: Int)

    fun setHelperBoxDescription(@StringRes textRes: Int)

    fun showHelperBox()

    fun hideHelperBox()

    fun setMessageTitle(@StringRes textRes: Int)

    fun setMessageErrorVisible(visible: Boolean)

    fun showEmailError()

    fun hideEmailError()

    fun setSubmitButtonEnabled(enabled: Boolean)

    fun setSubmitButtonActive(active: Boolean)

    fun showToast(@StringRes messageRes: Int)

    fun showPhotoAlert()

    /**
     * The field tells the sheet which selection the chosen option applies to.
     */
    fun showOptionsSheet(@StringRes titleRes: Int, type: ContactFieldType)

    fun dismissBottomSheet()

    fun showPostSendPopup(state: ContactUsView2.PostSendState)

    fun clearAttachments()

    fun addAttachment(uri: Uri)

    /**
     * Index is the attachment's position in the order it was added.
     */
    fun removeAttachment(index: Int)
}
