package app.contactus

import android.net.Uri
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import mm.c0
import mm.v_2

/**
 * Data source for the contact-us screen.
 */
interface SupportRepository {

    suspend fun fetchUserData(): UserData

    suspend fun fetchOrders(): List<Order>

    /**
     * Takes the parts built by toPicturePartList, one per selected image.
     */
    suspend fun uploadSupportPictures(filesToUpload: List<v_2.c_2>): SupportPictureUploadResponse

    suspend fun submitConsumerSupport(params: ConsumerSupportRequest): ConsumerSupportResponse

    suspend fun submitBusinessSupport(params: BusinessSupportRequest): c0

    /**
     * Sends the consumer's chosen refund option after a support request.
     */
    suspend fun submitRefundChoice(params: ConsumerRefundChoiceRequest): c0

    /**
     * Converts the selected image URIs into the parts passed to [uploadSupportPictures].
     */
    fun toPicturePartList(selectedImages: List<Uri>?): List<v_2.c_2>?

    fun reportError(throwable: Throwable)
}
