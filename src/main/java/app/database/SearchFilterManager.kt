/*
 * Holds one search filter in memory, built when the object is first used from preference keys
 * prefixed with the user id, and saves it through AppSettings2 after each change. Both getters
 * hand out the same mutable object, so changes made on it reach the shared filter but are stored
 * only when saveFilters runs.
 */
package app.database

import app.model.filter.DietaryPreference
import app.model.filter.FoodCategory
import app.model.filter.ItemFilter
import app.settings.AppSettings2

object SearchFilterManager {
    /**
     * Keys use the user id as it is at first access; a later user change does not reload them.
     * With nothing stored the pickup window runs from 0:00 to 24:00.
     */
    private var filters = ItemFilter(
        showOnlyAvailable = AppSettings2.instance.preferences.getBoolean(
            UserSession.instance.user.userId + "availablePurchases", false
        ),
        startHour = AppSettings2.instance.preferences.getInt(
            UserSession.instance.user.userId + "_pickup_time_hour_start", 0
        ),
        startMinute = AppSettings2.instance.preferences.getInt(
            UserSession.instance.user.userId + "_pickup_time_minute_start", 0
        ),
        endHour = AppSettings2.instance.preferences.getInt(
            UserSession.instance.user.userId + "_pickup_time_hour_end", 24
        ),
        endMinute = AppSettings2.instance.preferences.getInt(
            UserSession.instance.user.userId + "_pickup_time_minute_end", 0
        ),
        categories = FoodCategory.parse(
            AppSettings2.instance.preferences.getString(
                UserSession.instance.user.userId + "_item_categories", null
            )
        ),
        preferences = DietaryPreference.parse(
            AppSettings2.instance.preferences.getString(
                UserSession.instance.user.userId + "_diet_preferences",
                null
            )
        ),
        searchText = AppSettings2.instance.preferences.getString(
            UserSession.instance.user.userId + "searchtext", ""
        )!!
    )


    /**
     * Changes the shared filter in place, then saves it.
     */
    fun setCategories(cats: java.util.ArrayList<FoodCategory>) {

        filters.categories = cats;

        saveFilters()
    }

    fun getFilters(): ItemFilter {
        return filters
    }

    /** The live shared filter (as getFilters). */
    val filter: ItemFilter
        get() = filters

    /**
     * Replaces the reference; callers still holding the old object no longer affect the shared
     * filter.
     */
    fun setFilters(value: ItemFilter) {
        filters = value
        AppSettings2.instance.save(filters)
    }

    fun saveFilters() {
        AppSettings2.instance.save(filters)
    }

}
