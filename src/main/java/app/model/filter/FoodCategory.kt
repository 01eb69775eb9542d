/*
 * Lists the browse filter's item categories, each with the string resource of its label, and turns
 * a stored comma-separated string back into categories.
 */
package app.model.filter

import com.app.tgtg.R

/**
 * Item categories of the browse filter; SHOW_ALL stands for no category chosen and is never
 * stored as a category itself.
 */
enum class FoodCategory(val nameResId: Int) {
	SHOW_ALL(R.string.generic_category_show_all),
	MEAL(R.string.generic_category_meals),
	BAKED_GOODS(R.string.generic_category_baked_goods),
	GROCERIES(R.string.generic_category_groceries),
	OTHER(R.string.generic_category_other);

	companion object FoodCategoryParser {

		/**
		 * Parses the comma separated names as stored by the filter settings, trimmed and ignoring
		 * case; unknown names are skipped, and a null or unmatched string gives an empty list.
		 */
		fun parse(string: String?): ArrayList<FoodCategory> {
			val list = ArrayList<FoodCategory>()
			// Example: " meal, other,pizza" gives [MEAL, OTHER]; a name listed twice is added
			// twice, since nothing removes duplicates.
			string?.split(",")?.map { it.trim() }?.forEach { name ->
				values().forEach { category ->
					if (name.equals(category.name, ignoreCase = true)) {
						list.add(category)
					}
				}
			}
			return list
		}
	}
}
