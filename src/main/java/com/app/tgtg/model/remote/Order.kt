/*
 * Maps one order across three forms. The first is the server's JSON, through the @SerialName keys.
 * The second is a Room row, in which each embedded Picture, Price and PickupInterval gets its own
 * column prefix so that their equal field names do not collide. The third is a Parcel, which holds
 * the whole order as one JSON string. The companion's Json is the only codec for the parcel, so
 * writeToParcel and CREATOR must keep using it together. The getter-form functions and the rated
 * property expose the same fields under other JVM names.
 */
package com.app.tgtg.model.remote

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.SalesTax
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * An order (a receipt) of the user: what was bought where, for how much, when it can be collected
 * and where it stands. Received from the server and kept in the `orders` table, keyed by the order
 * id (column `receiptId`); the last three fields are local only: needsSync marks a redeem done
 * offline and not yet sent, the two has*Changed flags a change seen since the last sync. Passed
 * between screens as a Parcelable, which carries it as its JSON.
 */
@Serializable
@Entity(tableName = "orders")
data class Order(
    @SerialName("cancel_until")
    var cancelUntil: String? = null,
    @SerialName("confirmation_email")
    var confirmationEmail: String? = null,
    @SerialName("food_handling_instruction")
    var foodHandlingInstruction: String? = null,
    @SerialName("buffet_handling_instruction")
    var buffetHandlingInstruction: String? = null,
    @SerialName("can_user_supply_packaging")
    var canUserSupplyPackaging: Boolean = false,
    @SerialName("packaging_option")
    var packagingOption: PackagingOptions = PackagingOptions.UNKNOWN,
    @SerialName("is_rated")
    var isRated: Boolean = false,
    @SerialName("item_collection_info")
    var itemCollectionInfo: String? = null,
    @SerialName("item_cover_image")
    @Embedded(prefix = "cover_")
    var itemCoverImage: Picture? = null,
    @SerialName("item_id")
    var itemId: String? = null,
    @SerialName("item_logo")
    @Embedded(prefix = "logo_")
    var itemLogo: Picture? = null,
    @SerialName("item_name")
    var itemName: String? = null,
    @SerialName("pickup_interval")
    @Embedded(prefix = "pickup_")
    var pickupInterval: PickupInterval? = null,
    @SerialName("pickup_location")
    @Embedded
    var pickupLocation: StoreLocation? = null,
    @SerialName("price")
    @Embedded
    var price: Price? = null,
    @SerialName("price_excluding_taxes")
    @Embedded(prefix = "excl_tax_")
    var priceExcludingTaxes: Price? = null,
    @SerialName("price_including_taxes")
    @Embedded(prefix = "incl_tax_")
    var priceIncludingTaxes: Price? = null,
    @SerialName("sales_taxes")
    var salesTaxes: ArrayList<SalesTax>? = null,
    @SerialName("total_applied_taxes")
    @Embedded(prefix = "total_tax_")
    var totalAppliedTaxes: Price? = null,
    @SerialName("quantity")
    var quantity: Int? = null,
    @SerialName("overall_rating")
    var overallRating: Int? = null,
    @SerialName("order_id")
    @PrimaryKey
    @ColumnInfo(name = "receiptId")
    var orderId: String = "",
    @SerialName("redeem_interval")
    @Embedded(prefix = "redeem_")
    var redeemInterval: PickupInterval? = null,
    @SerialName("state")
    var state: OrderState? = null,
    @SerialName("store_branch")
    var storeBranch: String? = null,
    @SerialName("store_id")
    var storeId: String? = null,
    @SerialName("store_logo")
    @Embedded(prefix = "store_logo_")
    var storeLogo: Picture? = null,
    @SerialName("store_name")
    var storeName: String? = null,
    @SerialName("time_of_purchase")
    var timeOfPurchase: String? = null,
    @SerialName("would_buy_again")
    var wouldBuyAgain: Boolean? = null,
    @SerialName("is_buffet")
    var isBuffet: Boolean = false,
    @SerialName("can_show_best_before_explainer")
    var canShowBestBeforeExplainer: Boolean = false,
    @SerialName("show_sales_taxes")
    var showSalesTaxes: Boolean = false,
    var needsSync: Boolean? = false,
    var hasCollectionTimeChanged: Boolean = false,
    var hasCollectionStateChanged: Boolean = false
) : Parcelable {

    /**
     * The store's name followed by its branch, as "Name - Branch"; just the name when there is no
     * branch.
     */
    val storeNameAndBranch: String
        get() {
            // Worked example: storeName "Cafe" with storeBranch "Centre" gives "Cafe - Centre". A
            // null or blank branch such as " " gives "Cafe", and a null name with branch "Centre"
            // gives " - Centre".
            val name = storeName.orEmpty()
            val branch = storeBranch
            return if (branch.isNullOrBlank()) name else "$name - $branch"
        }

    // Accessors in getter form, as the order lists call them (JVM names differ from the property
    // getters they mirror).
    @JvmName("storeNameAndBranchOf") fun getStoreNameAndBranch(): String = storeNameAndBranch
    // Each @JvmName gives the function a JVM name apart from the property's generated getter,
    // which has the same signature (getItemLogo() for itemLogo, isRated() for isRated); without it
    // the two declarations would clash.
    @JvmName("itemLogoOf") fun getItemLogo(): Picture? = itemLogo
    @JvmName("storeLogoOf") fun getStoreLogo(): Picture? = storeLogo
    @JvmName("timeOfPurchaseOf") fun getTimeOfPurchase(): String? = timeOfPurchase
    @JvmName("stateOf") fun getState(): OrderState? = state
    @JvmName("pickupIntervalOf") fun getPickupInterval(): PickupInterval? = pickupInterval
    @JvmName("isRatedOf") fun isRated(): Boolean = isRated
    @JvmName("overallRatingOf") fun getOverallRating(): Int? = overallRating
    // orderId is non-null by type, since it is the Room primary key.
    @JvmName("orderIdOf") fun getOrderId(): String = orderId

    /** is_rated under the name the order list screen (OrderListView) sets it. */
    var rated: Boolean
        get() = isRated
        // The property isRated already owns the JVM setter setRated, so this setter is renamed to
        // avoid a clash; both write the same backing field.
        @JvmName("ratedSet") set(value) {
            isRated = value
        }

    /** Whether the order may still be cancelled: it is active and its cancel_until has not passed. */
    fun canCancel(): Boolean =
        state == OrderState.ACTIVE && cancelUntil != null && !app.auth2.DateCache.isInPast(cancelUntil)

    // The whole order, local sync flags included, goes in as a single string. flags is not read,
    // and createFromParcel must read the string back with the same Json.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    // No file descriptors are carried.
    override fun describeContents(): Int = 0

    companion object {
        // Local fields are written too, so a parcelled order keeps its sync flags.
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Order> {
            // readString()!! throws if the parcel holds no string; unknown keys in the string are
            // skipped by the shared Json.
            override fun createFromParcel(parcel: Parcel): Order =
                json.decodeFromString(serializer(), parcel.readString()!!)

            // Array form required by Parcelable.Creator; its slots start as null.
            override fun newArray(size: Int) = arrayOfNulls<Order>(size)
        }
    }
}
