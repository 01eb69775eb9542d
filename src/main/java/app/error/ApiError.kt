/*
 * Brings failures under one type that carries an error code, keeping the original throwable as the
 * cause.
 */
package app.error

import app.exceptions.ApiException

/**
 * A failure known by its error code (e.g. "ORDER_NOT_REDEEMABLE", "CANCEL_FAILED_ALREADY_CANCELLED"),
 * with an optional message and cause.
 */
class ApiError(val errorCode: String?, message: String?, cause: Throwable?) : Exception(message ?: errorCode, cause) {

    companion object {
        /** The ApiError of a failed API call (an HTTP error answer); null for any other failure. */
        @JvmStatic
        fun from(throwable: Throwable): ApiError? {
            // An existing ApiError is returned as is instead of being wrapped again.
            if (throwable is ApiError) return throwable
            val apiException = ApiException.fromThrowable(throwable) ?: return null
            // The ApiException message is never null; with no parsed codes it reads "HTTP 500",
            // for example.
            return ApiError(apiException.errorCode, apiException.message, throwable)
        }
    }
}
