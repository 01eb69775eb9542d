/*
 * The presenter keeps the screen's choices in private fields and pushes every change to the view.
 * Loads and sends run as coroutines on the given scope and are tracked so that onDestroy can
 * cancel them. onViewCreated must come first: it lays out the sections, decides whether a reply
 * address is needed and, for consumers, loads the orders with the entry order moved to the front.
 * onSubmitClicked validates the message and address, uploads any pictures, sends a business or
 * consumer ticket, and then opens the refund screen or shows the post-send popup.
 */
package app.contactus

import android.net.Uri
import android.util.Patterns
import app.common.TextResProvider
import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import app.database.UserSession
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsModel
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import contact.OrderExtra
import contact.OrderParty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives the contact-us screen: what the user picks (topic or reason, order), the message, the
 * reply address and pictures, and the sending of the ticket.
 *
 * A consumer writing about an order (an order or order id in the entry data, or the bad order
 * experience reason) picks a reason and the order; otherwise a topic, and an order only for the
 * "my order" topic. A store, or a store suggestion, sends a business ticket.
 */
class ContactUsPresenterImpl(
    private val view: ContactUsView,
    private val repository: SupportRepository,
    private val navigator: SupportResultListener,
    private val entryData: OrderExtra?,
    private val scope: CoroutineScope
) : ContactUsPresenter {

    /**
     * Positions given to onReasonPositionSelected index this two-element array.
     */
    private val reasons = arrayOf(ContactReason.NO_SELECTION, ContactReason.BAD_ORDER_EXPERIENCE)
    private val topics = ContactTopic.values()

    /**
     * An entry reason outside this array, such as STORE_SUGGESTION, is still kept and shown, and
     * it alone can make the ticket a business one.
     */
    private var reason = entryData?.reason ?: ContactReason.NO_SELECTION
    private var topic = ContactTopic.NO_SELECTION
    /**
     * This starts as the entry order and is replaced by the order the view selects once the orders
     * load.
     */
    private var receipt: Order? = entryData?.order
    private var receipts: List<Order> = emptyList()
    private var email = ""
    private var message = ""
    private var emailRequired = false
    /**
     * Indices match the view's attachment list, and onAttachmentClicked relies on that.
     */
    private val attachments = mutableListOf<Uri>()
    private val jobs = mutableListOf<Job>()

    /**
     * It is evaluated again on each read, so changing the reason to or from STORE_SUGGESTION flips
     * it.
     */
    private val isBusiness: Boolean
        get() = entryData?.sender == OrderParty.STORE || reason == ContactReason.STORE_SUGGESTION

    /** Whether the user picks a reason about an order rather than a topic. */
    private val aboutOrder: Boolean
        get() = entryData?.hasOrder == true || entryData?.order != null ||
            entryData?.orderId != null || reason != ContactReason.NO_SELECTION

    override fun onViewCreated() {
        view.setToolbarTitle(R.string.more_stuff_contact_us_button)
        view.setTopicSpinnerTitle(R.string.helpdesk_topic_toolbar_title)
        view.setReasonSpinnerTitle(R.string.helpdesk_topic_toolbar_title)
        view.setReceiptSpinnerTitle(R.string.helpdesk_topic_my_order)
        view.setMessageTitle(R.string.contact_us_message_title)

        view.setReasons(*reasons)
        view.setReason(reason)
        view.setTopics(*topics)
        view.setTopic(topic)

        // For consumers the topic and reason sections exclude each other; a business ticket about
        // an order hides both.
        view.setTopicSectionVisible(!aboutOrder)
        view.setReasonSectionVisible(aboutOrder && !isBusiness)
        view.setSorryLayoutVisible(reason == ContactReason.BAD_ORDER_EXPERIENCE)
        view.setMessageSectionVisible(true)
        view.setAttachmentSectionVisible(!isBusiness)
        view.setAddAttachmentButtonVisible(!isBusiness)

        // The reply address is asked for only when the account has none.
        emailRequired = UserSession.instance.user.email.isNullOrEmpty()
        view.setEmailFieldsVisible(emailRequired)
        // The button starts disabled, since the message is still empty here even when nothing
        // needs to be picked.
        updateSubmitButton()

        // A business request has no order field, so no orders are fetched and the order field
        // stays hidden.
        if (isBusiness) {
            view.selectReceipt(visible = false, locked = false)
            // Nothing to load: no overlay when the view gets attached.
            view.showLoading = false
            view.hideLoading()
            return
        }
        jobs += scope.launch {
            try {
                val loaded = repository.getReceipts().toMutableList()
                // The order the screen was opened for comes first, so it is the one preselected.
                // The loaded order, which carries the store and date, wins over one handed over by id only.
                val entryOrder = entryData?.orderId?.let { id -> loaded.firstOrNull { it.orderId == id } }
                    ?: entryData?.order
                // Example: loaded orders A, B, C with entry id B become B, A, C; an entry order
                // that is not among the loaded ones is put first.
                if (entryOrder != null) {
                    loaded.removeAll { it.orderId == entryOrder.orderId }
                    loaded.add(0, entryOrder)
                }
                receipts = loaded
                if (loaded.isNotEmpty()) {
                    view.setReceipts(loaded)
                }
                // The field is locked only when an entry order was found or handed over.
                updateReceiptField(locked = entryOrder != null)
            } catch (e: Exception) {
                // A failed load leaves receipts empty, so the order field stays hidden and the
                // ticket falls back to the entry order.
                repository.reportError(e)
            } finally {
                view.showLoading = false
                view.hideLoading()
            }
        }
    }

    /** The order field shows when writing about an order or with the "my order" topic. */
    private fun updateReceiptField(locked: Boolean = false) {
        val visible = receipts.isNotEmpty() && (aboutOrder || topic == ContactTopic.MY_ORDER)
        // The view returns the order it now shows, or null; null keeps the current receipt instead
        // of clearing it.
        val first = view.selectReceipt(visible, locked)
        if (first != null) {
            receipt = first
        }
    }

    private fun updateSubmitButton() {
        // A business ticket needs no pick, only a message that is not blank.
        val picked = isBusiness || reason != ContactReason.NO_SELECTION || topic != ContactTopic.NO_SELECTION
        view.setSubmitButtonEnabled(picked && message.isNotBlank())
    }

    override fun onTopicClicked() {
        view.showOptionsSheet(R.string.helpdesk_topic_toolbar_title, ContactFieldType.TOPIC)
    }

    override fun onReasonClicked() {
        view.showOptionsSheet(R.string.helpdesk_topic_toolbar_title, ContactFieldType.REASON)
    }

    override fun onReceiptClicked() {
        view.showOptionsSheet(R.string.helpdesk_topic_my_order, ContactFieldType.ORDER)
    }

    /**
     * One sheet callback serves both pickers: the item's enum type chooses the handler, and other
     * types change nothing, but the sheet is dismissed either way.
     */
    override fun onTopicSelected(item: TextResProvider<Int>) {
        when (item) {
            is ContactReason -> onReasonChanged(item)
            is ContactTopic -> onTopicChanged(item)
        }
        view.dismissBottomSheet()
    }

    /**
     * A new reason updates only the sorry layout and the button; section visibility and the order
     * field stay as they were.
     */
    override fun onReasonChanged(newReason: ContactReason) {
        reason = newReason
        view.setReason(newReason)
        view.setSorryLayoutVisible(newReason == ContactReason.BAD_ORDER_EXPERIENCE)
        updateSubmitButton()
    }

    override fun onTopicChanged(newTopic: ContactTopic) {
        topic = newTopic
        view.setTopic(newTopic)
        // Picking MY_ORDER shows the order field; picking any other topic hides it unless the user
        // is writing about an order.
        updateReceiptField()
        updateSubmitButton()
    }

    override fun onReasonPositionSelected(position: Int) {
        if (position in reasons.indices) {
            onReasonChanged(reasons[position])
        }
    }

    override fun onReceiptSelected(receipt: Order) {
        this.receipt = receipt
        view.setReceipt(receipt)
        view.dismissBottomSheet()
    }

    /**
     * onSubmitClicked goes by the view's field visibility when deciding which address to check and
     * send.
     */
    override fun onEmailRequiredChanged(required: Boolean) {
        emailRequired = required
        view.setEmailFieldsVisible(required)
    }

    override fun onAttachmentRequested() {
        navigator.launchAttachmentChooser()
    }

    override fun onPickImageClicked() {
        navigator.launchAttachmentChooser()
    }

    override fun onImagePicked(uri: Uri) {
        attachments.add(uri)
        view.addAttachment(uri)
    }

    override fun onAttachmentClicked(index: Int) {
        if (index in attachments.indices) {
            attachments.removeAt(index)
            view.removeAttachment(index)
        }
    }

    override fun onEmailChanged(email: String) {
        this.email = email
        view.hideEmailError()
    }

    override fun onMessageChanged(message: String) {
        this.message = message
        // The error is cleared as soon as the text is not blank, but only submit shows it again.
        if (message.isNotBlank()) {
            view.setMessageErrorVisible(false)
        }
        updateSubmitButton()
    }

    override fun onNextClicked() = onSubmitClicked()

    override fun onSubmitClicked() {
        // The message is read again from the view, so text never reported through onMessageChanged
        // is still sent.
        message = view.getMessage()
        if (message.isBlank()) {
            view.setMessageErrorVisible(true)
            return
        }
        val enteredEmail = view.getEnteredEmail().trim()
        // The address is checked only while its fields show; the trimmed text must match Android's
        // email pattern.
        if (view.getEmailFieldsVisible() && !Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches()) {
            view.showEmailError()
            return
        }
        // With the fields hidden the account address is sent, which may be null or empty.
        val replyEmail = if (view.getEmailFieldsVisible()) enteredEmail else UserSession.instance.user.email

        // The button stays inactive for the whole send and is reactivated in finally, also after a
        // success.
        view.setSubmitButtonActive(false)
        view.showLoadingView()
        jobs += scope.launch {
            try {
                if (isBusiness) {
                    repository.sendBusinessSupportTicket(
                        BusinessSupportRequest(reason = reason, message = message, email = replyEmail)
                    )
                    onTicketSent()
                    return@launch
                }
                // Pictures are uploaded first, and their ids go into the consumer ticket; when
                // none were added the ids are null.
                val fileIds = if (attachments.isEmpty()) {
                    null
                } else {
                    repository.uploadFiles(repository.toPicturePartList(attachments)).fileIds
                }
                // The selected order is sent only when writing about an order or with MY_ORDER;
                // otherwise the entry order id, if any, is sent. A NO_SELECTION topic or reason is
                // sent as null.
                val request = ConsumerSupportRequest(
                    orderId = receipt?.takeIf { aboutOrder || topic == ContactTopic.MY_ORDER }?.orderId ?: entryData?.orderId,
                    topic = topic.takeIf { it != ContactTopic.NO_SELECTION },
                    reason = reason.takeIf { it != ContactReason.NO_SELECTION },
                    message = message,
                    email = replyEmail,
                    fileIds = fileIds
                )
                val response = repository.sendConsumerSupportTicket(request)
                if (response.refundingUuid != null) {
                    // Support can refund right away: the user picks how on the refund screen.
                    navigator.markSent()
                    navigator.openAutoRefund(response)
                } else {
                    onTicketSent()
                }
            } catch (e: ContactUsModel.FileTooBigException) {
                // Both file errors show the same generic toast and are not reported; other
                // failures are reported and show no message.
                view.showToast(R.string.generic_err_undefined_error)
            } catch (e: ContactUsModel.FileNotAllowedException) {
                view.showToast(R.string.generic_err_undefined_error)
            } catch (e: Exception) {
                repository.reportError(e)
            } finally {
                view.hideLoading()
                view.setSubmitButtonActive(true)
            }
        }
    }

    /** The ticket went through: the user confirms the reply address, or is thanked. */
    private fun onTicketSent() {
        navigator.markSent()
        // Example: an account with an address gets CONFIRM_EMAIL, and one without gets
        // THANKS_FOR_INPUT, even if an address was typed.
        if (!UserSession.instance.user.email.isNullOrEmpty()) {
            view.showPostSendPopup(ContactUsView2.PostSendState.CONFIRM_EMAIL)
        } else {
            view.showPostSendPopup(ContactUsView2.PostSendState.THANKS_FOR_INPUT)
        }
    }

    override fun onConfirmEmailEditClicked() {
        navigator.openEditEmail()
    }

    override fun onEmailEdited() {
        // The popup shows only after syncUserData returns.
        jobs += scope.launch {
            repository.syncUserData()
            view.showPostSendPopup(ContactUsView2.PostSendState.EMAIL_CONFIRMED)
        }
    }

    override fun onRefundDone() {
        view.showPostSendPopup(ContactUsView2.PostSendState.REFUNDED)
    }

    override fun onConfirmClicked() {
        navigator.closeWithResult()
    }

    override fun onCloseClicked() {
        navigator.close()
    }

    override fun onResume() {
    }

    override fun onDestroy() {
        // Cancels every tracked load and send; running ones stop at their next suspension point.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
