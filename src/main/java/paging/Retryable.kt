/*
 * Lets a paged list's owner start a failed load over again.
 */
package paging

/**
 * Something a paged list can ask to try again (e.g. after a failed page or impression pass).
 */
interface Retryable {
    fun retry()
}
