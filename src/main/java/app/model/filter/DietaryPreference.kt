package app.model.filter

import com.app.tgtg.R

enum class DietaryPreference(val nameResId: Int) {
	VEGETARIAN(R.string.generic_preference_vegetarian),
	VEGAN(R.string.generic_preference_vegan);

	companion object DietaryPreferenceParser {
	
		// always parses to at-least empty collection, even if data is not in right format
		fun parse(string: String?): ArrayList<DietaryPreference> {
			// A null input, or one with no recognised names, yields a new empty list rather than
			// null.
			if (string != null) {
				val list = ArrayList<DietaryPreference>()
				// Names are trimmed and matched case-insensitively, so " vegan,VEGETARIAN" gives
				// both; repeated names are added more than once.
				string.split(",").map { it.trim() }.forEach { name ->
					DietaryPreference.values().forEach { preference ->
						if (name.equals(preference.name, ignoreCase = true)) {
							list.add(preference)
						}
					}
				}
				if (list.size > 0 ) return list
			}
			return ArrayList()
		}
	}
}
