/*
 * Splits the day into five labelled hour periods, each ending where the next starts, with NIGHT
 * covering 0 to 5.
 */
package app.model.filter

import com.app.tgtg.R

enum class TimeOfDay(val nameResId : Int, val startHour: Int, val endHour: Int) {
	MORNING(R.string.recommendations_morning, 5, 10),
	NOON(R.string.recommendations_noon, 10, 14),
	AFTERNOON(R.string.recommendations_afternoon, 14, 18),
	EVENING(R.string.recommendations_evening, 18, 24),
	NIGHT(R.string.recommendations_night, 0, 5)
}
