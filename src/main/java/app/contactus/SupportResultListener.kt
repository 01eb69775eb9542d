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
}
