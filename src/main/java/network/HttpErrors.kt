package network

import retrofit2.HttpException

/** True only for a retrofit HttpException whose HTTP status is code. */
@JvmName("isHttpErrorWithCodeOf")
fun Throwable.isHttpErrorWithCode(code: Int): Boolean = this is HttpException && this.code() == code

/** The same check called with the throwable as first argument. */
fun isHttpErrorWithCode(throwable: Throwable, code: Int): Boolean = throwable.isHttpErrorWithCode(code)
