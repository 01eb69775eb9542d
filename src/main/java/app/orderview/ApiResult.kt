/*
 * Wraps one repository outcome as a numeric code with optional data and error; status works out
 * the Status enum from the code on every read.
 */
package app.orderview

/**
 * The outcome of an OrderRepository call: a status code (1 success, 2 failure), the data (on a
 * failure possibly the locally stored copy) and the failure.
 */
class ApiResult<T>(val code: Int, val data: T?, val error: Throwable?) {

    /**
     * Any code other than 1 or 2, for example 0, reads as LOADING.
     */
    val status: Status
        get() = when (code) {
            1 -> Status.SUCCESS
            2 -> Status.ERROR
            else -> Status.LOADING
        }

    companion object {
        /**
         * The error comes first and the data second, the reverse of the constructor's order.
         */
        fun <T> error(error: Throwable?, data: T?): ApiResult<T> = ApiResult(2, data, error)
    }
}

enum class Status { SUCCESS, ERROR, LOADING }
