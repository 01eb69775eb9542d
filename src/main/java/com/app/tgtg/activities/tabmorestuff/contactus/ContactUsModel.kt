/*
 * Backs a contact-us screen by loading the user's orders as receipts, sending support tickets,
 * refund choices and pictures, and syncing the stored user. Every network call runs on the IO
 * dispatcher and first validates the token. It then creates the shared ApiClient if none exists
 * and tries the call once more after a token refresh on a 401. Picture URIs are read into memory
 * and checked by their bytes. They become multipart parts that uploadFiles sends.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.net.Uri
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.showErrorOnMainThread
import app.obnedor.common.BaseActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import app.database.UserSession
import app.obnedor.gateway.OrderGateway
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.contactus.SupportRepository
import app.challenge.ChallengeUtils

/**
 * The activity supplies string resources, the content resolver and the error display, and it is
 * also handed to the order gateway.
 */
class ContactUsModel(private val activity: BaseActivity) : SupportRepository {

    /**
     * Only getReceipts uses this gateway; every other call goes through the shared ApiClient
     * instance.
     */
    private val supportService = OrderGateway(activity)

    /**
     * Active orders always come first, followed by inactive orders from a call with 0. For
     * example, 2 active and 3 inactive orders give 5 receipts in that order. Each list is added
     * only when ChallengeUtils.isNotEmpty accepts it, so the result can be empty but is never
     * null.
     */
    override suspend fun getReceipts(): List<Order> {
        val orderList = supportService.getActiveOrders()
        val orderListResult = supportService.getInactiveOrders(0)
        val orderList2 = orderListResult?.orderList

        val allOrders = mutableListOf<Order>()
        if (ChallengeUtils.isNotEmpty(orderList)) {
            allOrders.addAll(orderList)
        }
        if (ChallengeUtils.isNotEmpty(orderList2)) {
            allOrders.addAll(orderList2!!)
        }
        return allOrders
    }

    override suspend fun sendConsumerSupportTicket(request: ConsumerSupportRequest): ConsumerSupportResponse =
        withContext(Dispatchers.IO) {
            // A topic takes precedence over a reason. If the topic is null, the reason must be set
            // or this line throws. The value from get() is used as a string resource id for the
            // subject.
            val reasonResource = request.topic?.get() ?: request.reason!!.get()
            request.subject = activity.getString(reasonResource)

            // The token is checked before the first attempt, so the 401 path covers only a token
            // rejected by the server.
            TokenUtil.validateToken()

            try {
                // The shared instance is created lazily here. The same check is repeated before
                // the retry, so neither attempt dereferences a null instance.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val service = ApiClient.instance!!.apiService
                service.submitConsumerSupportRequest(request)
            } catch (e: Exception) {
                // On 401 the token is refreshed and the call is tried once more
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val service = ApiClient.instance!!.apiService
                    service.submitConsumerSupportRequest(request)
                } else {
                    throw e
                }
            }
        }

    /**
     * Follows the same validate, try and retry-on-401 sequence as the ticket calls, but leaves the
     * request unchanged and returns the raw response body.
     */
    override suspend fun sendRefundChoice(request: ConsumerRefundChoiceRequest): ResponseBody =
        withContext(Dispatchers.IO) {
            TokenUtil.validateToken()

            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val service = ApiClient.instance!!.apiService
                service.requestConsumerRefundChoice(request)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val service = ApiClient.instance!!.apiService
                    service.requestConsumerRefundChoice(request)
                } else {
                    // Errors other than a 401, and a 401 whose token refresh fails, reach the
                    // caller unchanged.
                    throw e
                }
            }
        }

    override suspend fun sendBusinessSupportTicket(request: BusinessSupportRequest): ResponseBody =
        withContext(Dispatchers.IO) {
            // Unlike consumer tickets, business tickets take the subject only from the reason,
            // which must be non-null.
            request.subject = activity.getString(request.reason!!.get())

            TokenUtil.validateToken()

            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val service = ApiClient.instance!!.apiService
                service.submitBusinessSupportRequest(request)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val service = ApiClient.instance!!.apiService
                    service.submitBusinessSupportRequest(request)
                } else {
                    throw e
                }
            }
        }

    /**
     * Sends the parts unchanged, so size and type checks must already have run in
     * toPicturePartList.
     */
    override suspend fun uploadFiles(files: List<MultipartBody.Part>): SupportPictureUploadResponse =
        withContext(Dispatchers.IO) {
            TokenUtil.validateToken()

            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val service = ApiClient.instance!!.apiService
                service.uploadSupportPictures(files)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val service = ApiClient.instance!!.apiService
                    service.uploadSupportPictures(files)
                } else {
                    throw e
                }
            }
        }

    /**
     * Pushes the locally stored user with updateUser and returns the server's copy. A failed retry
     * is caught by the outer handler, so this method does not propagate those errors.
     */
    override suspend fun syncUserData(): UserData = withContext(Dispatchers.IO) {
        try {
            val user = UserSession.instance.user

            TokenUtil.validateToken()

            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val service = ApiClient.instance!!.apiService
                service.updateUser(user)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    val service = ApiClient.instance!!.apiService
                    service.updateUser(user)
                } else {
                    throw e
                }
            }
        } catch (ex: Throwable) {
            // Any failure falls back to the locally stored user
            UserSession.instance.user
        }
    }

    override fun toPicturePartList(files: List<Uri>): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        // The total is summed from the file length at the URI's path, not from the bytes actually
        // read. The path must be non-null.
        var total = 0L

        files.forEachIndexed { index, uri ->
            total += File(uri.path!!).length()

            val inputStream = activity.contentResolver.openInputStream(uri)!!

            val byteBuffer = ByteArrayOutputStream()

            // The stream is copied into memory in 1024-byte chunks until read returns -1, so the
            // whole file is held in memory.
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)

            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }

            val byteArray = byteBuffer.toByteArray()

            // The content type is sniffed from the bytes; only jpeg, png and bmp are accepted
            val sniffedType =
                URLConnection.guessContentTypeFromStream(ByteArrayInputStream(byteArray))

            // For example, bytes sniffed as image/png give ".png". A null or other type throws
            // before any part is added for this file.
            val extension: String
            when (sniffedType) {
                "image/jpeg" -> extension = ".jpg"
                "image/png" -> extension = ".png"
                "image/bmp" -> extension = ".bmp"
                else -> throw FileNotAllowedException()
            }

            val requestBody =
                byteArray.toRequestBody(sniffedType!!.toMediaType(), 0, byteArray.size)
            // The index keeps names distinct, so a second file sniffed as PNG is named
            // "supportPic1.png". Every part shares the form field "files".
            val part = MultipartBody.Part.createFormData("files", "supportPic$index$extension", requestBody)
            parts.add(part)
        }

        // The limit is checked only after every file has been read. For example, two files of
        // 5,000,000 bytes total 10,000,000 and throw, while a rejected type throws earlier inside
        // the loop.
        if (total > 9500000L) {
            throw FileTooBigException()
        }

        return parts
    }

    /**
     * Delegates to showErrorOnMainThread with the activity, so callers on background threads can
     * report errors through it.
     */
    override fun reportError(throwable: Throwable) {
        showErrorOnMainThread(activity, throwable)
    }

    /**
     * Thrown by toPicturePartList when sniffing yields anything other than jpeg, png or bmp,
     * including no type at all.
     */
    class FileNotAllowedException : RuntimeException()

    /**
     * Thrown by toPicturePartList when the summed file lengths exceed 9,500,000 bytes.
     */
    class FileTooBigException : RuntimeException()
}
