package app.utils

import android.content.Context
import app.auth2.DateCache

// Server timestamps (ISO-8601) as text for the order lists, in the user's locale.

/** Date and clock time, e.g. "12 Mar 2024 10:00"; throws ParseException for an unreadable date. */
fun Context.asDateTimeString(timestamp: String?): String =
    "${DateCache.formatDate(this, timestamp)} ${DateCache.formatTime(this, timestamp)}"

/** Weekday and date, e.g. "Tuesday 12 March". */
fun Context.asDayString(timestamp: String?): String = DateCache.formatDay(this, timestamp)

/** Clock time, e.g. "10:00". */
fun Context.asTimeString(timestamp: String?): String = DateCache.formatTime(this, timestamp)
