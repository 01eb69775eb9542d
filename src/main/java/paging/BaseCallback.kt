package paging

/**
 * Marker for the owner of a paged list that its rows report to (clicks, toggles).
 */
interface BaseCallback
