/*
 * A fun interface, so a lambda that takes the page index can serve.
 */
package paging

/**
 * Loads one page of a paged list (page 0 is the first); a refresh clears the list and asks for
 * page 0 again.
 */
fun interface PageLoader {
    fun loadPage(page: Int)
}
