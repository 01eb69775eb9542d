package app.contactus

import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse

/**
 * Screen-level actions the contact-us flow cannot perform by itself.
 */
interface SupportResultListener {
    fun launchAttachmentChooser()
    fun openAutoRefund(response: ConsumerSupportResponse)
    fun openEditEmail()
    fun closeWithResult()

    /** Marks the screen's result as "message sent" (1001) without closing it. */
    fun markSent()

    /** Leaves the screen without a result. */
    fun close()
}
