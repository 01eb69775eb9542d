/*
 * Turns failed network calls into one exception that carries the HTTP status and the error codes
 * parsed from the body. fromThrowable picks the case. It returns an existing ApiException as is,
 * builds one from a Retrofit HttpException by reading and parsing its error body, or marks an
 * OkHttp cancellation with status -1. Parsing is lenient, so a bad body gives fewer codes or none
 * rather than an error.
 */
package app.exceptions

import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

/**
 * An error answered by the API: the HTTP status and the error codes of the body
 * (`{"errors":[{"code":"..."}]}`); errorCode is the first of them and message lists them all.
 * cancelled marks a call that was cancelled before an answer came.
 */
class ApiException(
    val httpCode: Int,
    val errorCodes: List<String>,
    val cancelled: Boolean = false,
    cause: Throwable? = null
) : Exception(cause) {

    /**
     * This is null when the body held no codes.
     */
    val errorCode: String?
        get() = errorCodes.firstOrNull()

    /**
     * For example, codes CANCEL_FAILED and ORDER_NOT_REDEEMABLE give "CANCEL_FAILED,
     * ORDER_NOT_REDEEMABLE", and no codes with status 404 give "HTTP 404".
     */
    override val message: String
        get() = if (errorCodes.isEmpty()) "HTTP $httpCode" else errorCodes.joinToString(", ")

    companion object {
        /**
         * The ApiException of a failed call: an HTTP error answer, or a cancelled call (OkHttp
         * reports it as an IOException "Canceled"); null for any other failure.
         */
        @JvmStatic
        fun fromThrowable(throwable: Throwable): ApiException? = when {
            throwable is ApiException -> throwable
            throwable is HttpException ->
                ApiException(throwable.code(), errorCodesOf(throwable), cause = throwable)
            // The message text must match exactly, so any other IOException, such as a timeout,
            // yields null.
            throwable is IOException && throwable.message == "Canceled" ->
                ApiException(-1, emptyList(), cancelled = true, cause = throwable)
            else -> null
        }

        private fun errorCodesOf(exception: HttpException): List<String> {
            val body = try {
                // Reading the body consumes it, and a read failure is treated as if there were no
                // body.
                exception.response()?.errorBody()?.string()
            } catch (e: IOException) {
                null
            } ?: return emptyList()
            return try {
                // The body {"errors":[{"code":"ORDER_NOT_REDEEMABLE"},{}]} yields just that code
                // because the entry without a code is skipped. A body without "errors" yields an
                // empty list, and so does a non-object entry, because it reaches the catch.
                Json.parseToJsonElement(body).jsonObject["errors"]?.jsonArray
                    ?.mapNotNull { it.jsonObject["code"]?.jsonPrimitive?.contentOrNull }
                    .orEmpty()
            } catch (e: IllegalArgumentException) {
                // Not the JSON error shape (kotlinx.serialization errors are IllegalArgumentExceptions).
                emptyList()
            }
        }
    }
}
