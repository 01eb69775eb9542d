/*
 * Holds the user's item preferences and turns their category, diet and collection time lists into
 * display names. It also exposes LiveData streams for the screen. Every getter reads
 * userItemPreferences, so that property must be assigned first.
 */
package com.app.tgtg.activities.recommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.UserItemPreferences
import app.model.filter.FoodCategory
import app.discover.UserRepository

class RecommendationViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * Reading this before it is assigned, for example through any getter below, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userItemPreferences: UserItemPreferences
    /**
     * Each stream is wrapped in lazy, so its MutableLiveData is only created on the first read of
     * .value.
     */
    val collectionTimeLiveData = lazy { MutableLiveData<Boolean>() }
    val itemCategoryLiveData = lazy { MutableLiveData<Pair<Set<FoodCategory>, Boolean>>() }
    val dietCategoryLiveData = lazy { MutableLiveData<Pair<Set<String>, Boolean>>() }
    val itemPreferenceLiveData = lazy { MutableLiveData<Set<String>>() }

    /**
     * The preferences to show, one stream per part of the screen: the whole screen with its
     * switch (animated), the categories, the diet and the collection times.
     */
    val filterState = MutableLiveData<UserItemPreferences>()
    val screenState = MutableLiveData<UserItemPreferences>()
    val dispatchState = MutableLiveData<UserItemPreferences>()
    val changeState = MutableLiveData<UserItemPreferences>()

    fun getItemCategoryTypes(): ArrayList<String> {
        val itemCategories = ArrayList<String>()
        userItemPreferences.itemCategories.forEach { itemCategory ->

            val foodCategory = itemCategory?.let {
                // An entry is kept only if it matches a FoodCategory name, ignoring case. It is
                // added as the enum's own name, so null or unknown entries are dropped.
                FoodCategory.values().firstOrNull { category ->
                    it.equals(category.name, true)
                }
            }
            foodCategory?.let { itemCategories.add(it.name) }
        }
        return itemCategories
    }


    fun getDietCategoryNames(): ArrayList<String> {

        val filteredDietCategories = userItemPreferences.dietCategories

        val dietCategories = ArrayList<String>()
        filteredDietCategories.forEach {
            // The text is lowercased and then its first letter is capitalised, so "VEGAN" becomes
            // "Vegan" and "GLUTEN_FREE" becomes "Gluten_free".
            dietCategories.add(it.lowercase().replaceFirstChar { c -> c.uppercase() })
        }

        return dietCategories
    }

    fun getCollectionTimeRangeNames(): ArrayList<String> {
        val items = ArrayList<String>()

        // Formatted the same way as the diet names, so "MORNING" becomes "Morning". The source
        // order is kept.
        userItemPreferences.collectionTimeRanges.forEach {
            items.add(it.lowercase().replaceFirstChar { c -> c.uppercase() })
        }

        return items
    }

}
