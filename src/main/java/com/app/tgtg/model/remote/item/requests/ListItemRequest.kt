/*
 * Builds the body of the item search. Builder collects single values and the search filter's
 * settings, and build() turns the pickup Dates into UTC strings before passing everything to the
 * constructor by position, so the argument order there must follow the constructor's parameter
 * order. Pickup times are worked out from the device's local midnight of the current day.
 */
package com.app.tgtg.model.remote.item.requests

import app.model.filter.ItemFilter
import com.app.tgtg.model.remote.item.LatLngInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Search for items around an origin within a radius (km), filtered and paged. Built with
 * [Builder]; pickup times are sent as UTC ISO-8601 date-times.
 */
@Serializable
data class ListItemRequest(
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("origin")
    val origin: LatLngInfo? = null,
    @SerialName("radius")
    val radius: Double = 0.0,
    @SerialName("page")
    val page: Int = 1,
    @SerialName("page_size")
    val pageSize: Int = 20,
    @SerialName("with_stock_only")
    val withStockOnly: Boolean = false,
    @SerialName("hidden_only")
    val hiddenOnly: Boolean = false,
    @SerialName("pickup_earliest")
    val pickupEarliest: String? = null,
    @SerialName("pickup_latest")
    val pickupLatest: String? = null,
    @SerialName("item_categories")
    val itemCategories: List<String> = emptyList(),
    @SerialName("diet_categories")
    val dietCategories: List<String> = emptyList(),
    @SerialName("search_phrase")
    val searchPhrase: String? = null
) {
    /**
     * Builder defaults equal the data class defaults (page 1, page size 20, radius 0.0), so an
     * untouched builder gives the same request as ListItemRequest().
     */
    class Builder {
        private var userId: String? = null
        private var location: LatLngInfo? = null
        private var radius = 0.0
        private var page = 1
        private var pageSize = 20
        private var withStockOnly = false
        private var hiddenOnly = false
        private var pickupEarliest: Date? = null
        private var pickupLatest: Date? = null
        private var itemCategories: List<String> = emptyList()
        private var dietCategories: List<String> = emptyList()
        private var searchPhrase: String? = null

        fun setUserId(userId: String?) = apply { this.userId = userId }
        fun setLocation(location: LatLngInfo?) = apply { this.location = location }
        fun setRadius(radius: Double) = apply { this.radius = radius }
        fun setPage(page: Int) = apply { this.page = page }
        fun setPageSize(pageSize: Int) = apply { this.pageSize = pageSize }
        fun setWithStockOnly(withStockOnly: Boolean) = apply { this.withStockOnly = withStockOnly }
        fun setHiddenOnly(hiddenOnly: Boolean) = apply { this.hiddenOnly = hiddenOnly }
        fun setPickupEarliest(date: Date?) = apply { this.pickupEarliest = date }
        fun setPickupLatest(date: Date?) = apply { this.pickupLatest = date }

        /**
         * Takes over the search filter: stock only, today's pickup window (a full day, 0:00 to
         * 24:00, sets no window), categories, diets and the search text.
         */
        fun setFilter(filter: ItemFilter) = apply {
            withStockOnly = filter.showOnlyAvailable
            // Only the exact 0:00 to 24:00 range counts as a whole day; 0:00 to 23:59 still sends
            // both times.
            val wholeDay = filter.startHour == 0 && filter.startMinute == 0 && filter.endHour == 24 && filter.endMinute == 0
            pickupEarliest = if (wholeDay) null else todayAt(filter.startHour, filter.startMinute)
            pickupLatest = if (wholeDay) null else todayAt(filter.endHour, filter.endMinute)
            // Category names are sent as the enum constant names; "SHOW_ALL" is dropped, so
            // choosing only it sends an empty list.
            itemCategories = filter.categories.map { it.name }.filter { it != "SHOW_ALL" }
            dietCategories = filter.preferences.map { it.name }
            // An empty search text becomes null, so no phrase is set rather than an empty one.
            searchPhrase = filter.searchText.ifEmpty { null }
        }

        /**
         * Null dates stay null; set dates are formatted only here, so changing the time zone or
         * format affects every request.
         */
        fun build() = ListItemRequest(
            userId, location, radius, page, pageSize, withStockOnly, hiddenOnly,
            pickupEarliest?.let { format(it) }, pickupLatest?.let { format(it) },
            itemCategories, dietCategories, searchPhrase
        )

        /**
         * Starts at local midnight of the current day and adds the minutes, so 18:30 gives 1110
         * minutes past midnight.
         */
        private fun todayAt(hour: Int, minute: Int): Date = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // add rather than set lets the end of day roll over: 24:00 adds 1440 minutes and lands
            // on the next midnight.
            add(Calendar.MINUTE, hour * 60 + minute)
        }.time

        /**
         * A new formatter is made on every call instead of being shared, since SimpleDateFormat
         * keeps mutable state.
         */
        private fun format(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                // With UTC the literal 'Z' holds: local 18:30 at UTC+2 is written as 16:30:00Z;
                // Locale.US keeps the digits ASCII.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(date)
    }
}
