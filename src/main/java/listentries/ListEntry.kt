package listentries

/**
 * A row of a mixed list, named with its model and holder types by the upsell list; every row is
 * an app.list.ListEntry.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ListEntry<M, H> = app.list.ListEntry
