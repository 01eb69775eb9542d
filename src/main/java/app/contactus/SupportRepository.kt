/*
 * Declares the suspend calls the contact-us screen uses to load user data and receipts, upload
 * pictures, and send support tickets and refund choices. It also covers picture-part conversion
 * and error reporting.
 */
package app.contactus

import android.net.Uri
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * Data source for the contact-us screen.
 */
interface SupportRepository {

    suspend fun syncUserData(): UserData

    suspend fun getReceipts(): List<Order>

    suspend fun uploadFiles(files: List<MultipartBody.Part>): SupportPictureUploadResponse

    suspend fun sendConsumerSupportTicket(request: ConsumerSupportRequest): ConsumerSupportResponse

    /**
     * Business tickets and refund choices return the raw response body, not a parsed model.
     */
    suspend fun sendBusinessSupportTicket(request: BusinessSupportRequest): ResponseBody

    suspend fun sendRefundChoice(request: ConsumerRefundChoiceRequest): ResponseBody

    /**
     * Converts the selected image URIs into the parts passed to [uploadFiles].
     */
    fun toPicturePartList(files: List<Uri>): List<MultipartBody.Part>

    /**
     * Not suspend, so it can be called directly from any catch block.
     */
    fun reportError(throwable: Throwable)
}
