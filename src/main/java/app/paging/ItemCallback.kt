package app.paging

/**
 * Callback a paged list hands to its rows; each list extends it with the calls its rows make.
 */
interface ItemCallback
