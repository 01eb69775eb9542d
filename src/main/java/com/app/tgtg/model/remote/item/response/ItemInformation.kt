package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What an item is: id, texts, pictures, prices (displayValue is the original value, displayPrice
 * what is paid) and its ratings.
 */
@Serializable
data class ItemInformation(
    @SerialName("item_id")
    var itemId: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("description")
    var description: String? = null,
    @SerialName("item_category")
    var itemCategory: String? = null,
    @SerialName("diet_categories")
    var dietCategories: List<String>? = null,
    @SerialName("packaging_option")
    var packagingOption: PackagingOptions? = null,
    @SerialName("cover_picture")
    var coverPicture: Picture = Picture(),
    @SerialName("logo_picture")
    var logoPicture: Picture = Picture(),
    @SerialName("value_including_taxes")
    var displayValue: Price? = null,
    @SerialName("price_including_taxes")
    var displayPrice: Price? = null,
    @SerialName("show_sales_taxes")
    var showSalesTaxes: Boolean? = null,
    @SerialName("average_overall_rating")
    var averageOverallRating: AverageOverallRating? = null,
    /** Names as the server sends them; known ones match PositiveRatingReasons, others may come. */
    @SerialName("positive_rating_reasons")
    var positiveRatingReasons: List<String>? = null
)
