package app.errors

/**
 * A failed list fetch; needsRelogin tells the screen that the session is gone and the user has to
 * sign in again rather than retry.
 */
class FetchException(val needsRelogin: Boolean, cause: Throwable? = null) : Exception(cause)
