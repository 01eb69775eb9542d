/*
 * Turns the API's ISO-8601 text into epoch milliseconds and formats those for display. Every check
 * against "now" uses currentTimeMillis, which is the device clock minus the stored skew. For
 * example, a device reading 1,000,005,000 with timeScrew 5,000 treats now as 1,000,000,000, so
 * millisUntil of a timestamp at 1,000,060,000 is 60,000. A result of 0 from toEpochMillis stands
 * for a missing or unreadable timestamp, and the checks and formatters fall back to "-" or false
 * for it. Day labels compare against the server's "now" but use the device's time zone for
 * midnight.
 */
package app.auth2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.ItemState
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates and times of the API: ISO-8601 timestamps such as "2024-03-12T10:00:00Z" (pickup intervals,
 * order times, the server time). "Now" is the server's clock: the device clock less the skew
 * `timeScrew` (device minus server, in ms) that the order calls store in AppSettings2.settings.
 */
object DateCache {

    /**
     * Patterns are tried in this order. "2024-03-12T10:00:00Z" fits the first.
     * "2024-03-12T10:00:00.123Z" fails the first at the dot and fits the second. A timestamp
     * without a zone fits only the third.
     */
    private val isoPatterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /** The current time on the server's clock, in epoch ms. */
    @JvmStatic
    fun currentTimeMillis(): Long =
        System.currentTimeMillis() - AppSettings2.settings.getLong("timeScrew", 0L)

    /** Parses an ISO-8601 timestamp; throws ParseException when no pattern fits. */
    private fun parseDate(timestamp: String): Date {
        for (pattern in isoPatterns) {
            // A new formatter is made for each attempt because SimpleDateFormat keeps mutable
            // parse state and cannot be shared across threads.
            val format = SimpleDateFormat(pattern, Locale.US)
            // A timestamp without a zone is taken as UTC, as the API sends its times.
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                // DateFormat.parse(String) throws on failure rather than returning null, so the
                // continue only covers the Java platform type.
                return format.parse(timestamp) ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        // Reached only when every pattern has failed; the reported error offset is 0.
        throw ParseException("Unparseable date: $timestamp", 0)
    }

    /** The timestamp in epoch ms; 0 when it is missing or cannot be parsed. */
    @JvmStatic
    fun toEpochMillis(timestamp: String?): Long {
        // A timestamp at exactly the epoch also yields 0 and is therefore treated like a missing
        // one by every caller.
        if (timestamp.isNullOrEmpty()) return 0L
        return try {
            parseDate(timestamp).time
        } catch (e: ParseException) {
            0L
        }
    }

    /** Milliseconds from now (server clock) until the timestamp; negative once it has passed. */
    @JvmStatic
    fun millisUntil(timestamp: String?): Long = toEpochMillis(timestamp) - currentTimeMillis()

    /** True when the timestamp is at or before now; a missing or unparseable one is not. */
    @JvmStatic
    fun isInPast(timestamp: String?): Boolean {
        val millis = toEpochMillis(timestamp)
        // For example, with now at 1,000, a timestamp at 1,000 is in the past, while an unreadable
        // one (0) is not.
        return millis != 0L && millis <= currentTimeMillis()
    }

    /** Day offset of the timestamp from today in the device's time zone, or null when unreadable. */
    private fun daysFromToday(timestamp: String?): Int? {
        val millis = toEpochMillis(timestamp)
        if (millis == 0L) return null
        // Calendar.getInstance uses the device's default zone, so days begin at local midnight
        // even though "now" comes from the server clock.
        val day = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = currentTimeMillis() }
        // For example, today is 12 March and the timestamp is 13 March 08:00. Offset 0 misses,
        // today is advanced to 13 March, and offset 1 matches. Comparing YEAR with DAY_OF_YEAR
        // also handles 31 December to 1 January, because add rolls the year over.
        for (offset in 0..1) {
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
            ) return offset
            today.add(Calendar.DAY_OF_YEAR, 1)
        }
        // Any other day, yesterday included, gives Int.MAX_VALUE, so isToday and isTomorrow are
        // both false for it.
        return Int.MAX_VALUE
    }

    /**
     * False both for an unreadable timestamp (null) and for a readable one on another day.
     */
    @JvmStatic
    fun isToday(timestamp: String?): Boolean = daysFromToday(timestamp) == 0

    @JvmStatic
    fun isTomorrow(timestamp: String?): Boolean = daysFromToday(timestamp) == 1

    @JvmStatic
    fun isTodayOrTomorrow(timestamp: String?): Boolean = isToday(timestamp) || isTomorrow(timestamp)

    /** The clock time in the device's 12/24-hour style, e.g. "10:00"; "-" when it cannot be read. */
    @JvmStatic
    fun formatTime(context: Context, timestamp: String?): String {
        val millis = toEpochMillis(timestamp)
        if (millis == 0L) return "-"
        // The platform time format follows the user's locale and 12/24-hour setting and renders in
        // the device's time zone.
        return android.text.format.DateFormat.getTimeFormat(context).format(Date(millis))
    }

    /**
     * The calendar date in the user's locale, e.g. "12 Mar 2024". A missing timestamp gives "-";
     * one that cannot be parsed throws ParseException, so callers can show the raw text instead.
     */
    @JvmStatic
    fun formatDate(context: Context, timestamp: String?): String {
        if (timestamp.isNullOrEmpty()) return "-"
        // Only null and empty are guarded here; a parse failure from parseDate reaches the caller.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale(context)).format(parseDate(timestamp))
    }

    /** Weekday and date, e.g. "Tuesday 12 March" (abbreviated: "Tue 12 Mar"); "-" when unreadable. */
    @JvmStatic
    @JvmOverloads
    fun formatDay(context: Context, timestamp: String?, abbreviated: Boolean = false): String {
        val millis = toEpochMillis(timestamp)
        if (millis == 0L) return "-"
        // The skeleton lists fields without order, and the platform arranges them for the locale,
        // for example day before month in British English and month before day in US English.
        val pattern = android.text.format.DateFormat.getBestDateTimePattern(
            locale(context), if (abbreviated) "EEEdMMM" else "EEEEdMMMM"
        )
        // The formatter uses the device's default zone, matching the day boundaries of
        // daysFromToday.
        return SimpleDateFormat(pattern, locale(context)).format(Date(millis))
    }

    /** The pickup window's times, e.g. "10:00 - 12:00". */
    @JvmStatic
    fun formatPickupTime(context: Context, interval: PickupInterval?): String =
        "${formatTime(context, interval?.intervalStart)} - ${formatTime(context, interval?.intervalEnd)}"

    /**
     * The pickup window with its day in bold, e.g. "Today 10:00 - 12:00", "Tomorrow ..." or the
     * weekday and date (abbreviated when asked). An item closed today or a window with a missing
     * end reads as closed.
     */
    @JvmStatic
    fun formatPickupInterval(
        context: Context,
        interval: PickupInterval?,
        itemState: ItemState?,
        abbreviated: Boolean
    ): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        // INACTIVE_TODAY wins even over a complete window. After the null checks fail, interval is
        // known to be non-null for the code below.
        if (itemState == ItemState.INACTIVE_TODAY || interval?.intervalStart == null || interval.intervalEnd == null) {
            return text.append(context.getString(R.string.store_item_label_closed))
        }
        val day = when {
            // Today and tomorrow are judged by the start alone, so a window running past midnight
            // is labelled by its start day.
            isToday(interval.intervalStart) -> context.getString(R.string.generic_collection_time_label_today)
            isTomorrow(interval.intervalStart) -> context.getString(R.string.generic_collection_time_label_tomorrow)
            else -> formatDay(context, interval.intervalStart, abbreviated)
        }
        text.append(day)
        // The span covers only the day label, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
        // later out of it. In "Today 10:00 - 12:00" only the first five characters are bold.
        text.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, day.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(" ").append(formatPickupTime(context, interval))
        return text
    }

    /** Now (server clock) as an ISO-8601 UTC timestamp, e.g. "2024-03-12T09:00:00Z". */
    @JvmStatic
    fun currentDate(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            // The 'Z' in the pattern is literal text, so the formatter must run in UTC for the
            // output to be correct.
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(currentTimeMillis()))

    /** Now (server clock) as an ISO-8601 timestamp in the device's time zone, with its offset. */
    @JvmStatic
    fun currentTime(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date(currentTimeMillis()))

    /**
     * Takes the first of the configuration's preferred locales and falls back to the JVM default
     * when it is absent.
     */
    private fun locale(context: Context): Locale =
        context.resources.configuration.locales.get(0) ?: Locale.getDefault()
}

/** True when this ISO-8601 timestamp falls on today (server clock); see DateCache.isToday. */
fun String?.isToday(): Boolean = DateCache.isToday(this)
