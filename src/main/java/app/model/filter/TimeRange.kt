/*
 * Holds a span as minutes since midnight and formats each end as zero-padded 24-hour text or as
 * 12-hour AM/PM text, joined by a dash.
 */
package app.model.filter

class TimeRange(
	var startMinutes : Int = 0,
	var endMinutes : Int = 1440, // This will display 24:00 in 24-hour format
	var use24HourFormat: Boolean = false
) {

	fun formatTime(minutes : Int) : String {

		val hour = minutes / 60
		val minute = minutes % 60
		val minuteString = (if (minute < 10) "0" else "") + minute.toString()

		return if (use24HourFormat) {
			(if (hour < 10) "0" else "") + hour.toString() + ":" + minuteString
		} else {
			// In 12-hour mode, 1440 gives hour 24 and shows as 12:00 AM, while 810 shows as 1:30
			// PM.
			val hour12Format = hour % 12
			val hour12FormatString = if (hour12Format == 0) "12" else hour12Format.toString()
			val timeSuffix = if (hour % 24 < 12) "AM" else "PM"

			"$hour12FormatString:$minuteString $timeSuffix"
		}
	}

	fun formatRange() : String {
		return formatTime(startMinutes) + " - " + formatTime(endMinutes)
	}

	override fun toString(): String {
		return formatRange()
	}
}
