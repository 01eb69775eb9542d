/*
 * An offer as decoded from the server, which also serves as a map cluster marker. Screens keep one
 * instance and change it in place: refresh copies every serialized field from a newly loaded copy,
 * and changeFavorite tells the registered listener. Between screens it travels as one JSON string
 * through the companion's Json, so the transient listener is not carried and must be set again on
 * the receiving side.
 */
package com.app.tgtg.model.remote.item.response

import android.os.Parcel
import android.os.Parcelable
import app.map.GeoPoint
import app.map.cluster.ClusterItem
import app.parcel.BooleanParcelable
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.PickupLocation
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * An offer of a store: what it is, where and when it is collected, and how many are left. Passed
 * between screens as a Parcelable, which carries it as its JSON.
 */
@Serializable
data class Item(
    @SerialName("item")
    var information: ItemInformation = ItemInformation(),
    @SerialName("store")
    var store: StoreInformation = StoreInformation(),
    @SerialName("pickup_interval")
    var pickupInterval: PickupInterval = PickupInterval(),
    @SerialName("pickup_location")
    var pickupLocation: PickupLocation = PickupLocation(),
    @SerialName("item_state")
    var itemState: ItemState = ItemState.SOLD_OUT,
    @SerialName("items_available")
    var itemsAvailable: Int = 0,
    @SerialName("sold_out_at")
    var soldOutAt: String? = null,
    @SerialName("distance")
    var distance: Double = 0.0,
    @SerialName("favorite")
    var favorite: Boolean = false,
    @SerialName("new_item")
    var itemIsNew: Boolean = false,
    @SerialName("last_chance")
    var isLastChange: Boolean = false,
    @SerialName("purchase_end")
    var purchaseEnd: String? = null,
    /** How many one user may buy at once; 0 means no limit. */
    @SerialName("user_purchase_limit")
    var userPurchaseLimit: Int = 0,
    /** When the next sales window opens, for a sold-out item; null when unknown. */
    @SerialName("next_sales_window_purchase_start")
    var nextSalesWindowPurchaseStart: String? = null
) : BooleanParcelable, ClusterItem {

    /** Where it is picked up: the marker position on the map. */
    override val position: GeoPoint
        get() = GeoPoint(pickupLocation.latLngInfo.latitude, pickupLocation.latLngInfo.longitude)

    /**
     * Marker texts are the item's name and the store's name; either may be null.
     */
    override val snippet: String?
        get() = information.name

    override val title: String?
        get() = store.storeName

    /** Told the new favourite flag whenever changeFavorite sets it (the item view's heart). */
    @Transient
    var onFavoriteChangedListener: ((Boolean) -> Unit)? = null

    /** The store's logo, as the item information carries it. */
    val logoPicture get() = information.logoPicture

    /**
     * Only this method calls the listener; refresh and direct assignments to favorite change the
     * flag without telling it.
     */
    fun changeFavorite(favorite: Boolean) {
        this.favorite = favorite
        onFavoriteChangedListener?.invoke(favorite)
    }

    /**
     * Takes over the state of a freshly loaded copy of this item, so views holding this instance
     * show the new values.
     */
    fun refresh(fresh: Item) {
        // Each serialized field is copied one by one: a field added to the constructor must be
        // added here, or refreshed views keep its old value. The listener is not touched, so it
        // stays attached.
        information = fresh.information
        store = fresh.store
        pickupInterval = fresh.pickupInterval
        pickupLocation = fresh.pickupLocation
        itemState = fresh.itemState
        itemsAvailable = fresh.itemsAvailable
        soldOutAt = fresh.soldOutAt
        distance = fresh.distance
        favorite = fresh.favorite
        itemIsNew = fresh.itemIsNew
        isLastChange = fresh.isLastChange
        purchaseEnd = fresh.purchaseEnd
        userPurchaseLimit = fresh.userPurchaseLimit
        nextSalesWindowPurchaseStart = fresh.nextSalesWindowPurchaseStart
    }

    /**
     * The same item shown the same way: equal ids, stock, state and favourite flag.
     */
    override fun displayedParametersAreEqual(o: Any): Boolean =
        o is Item && o.information.itemId == information.itemId && o.itemsAvailable == itemsAvailable &&
            o.itemState == itemState && o.favorite == favorite

    /**
     * Fields equal to their defaults are left out, as encodeDefaults is off, and decoding fills
     * them back with the same defaults.
     */
    private fun toJson(): String = json.encodeToString(serializer(), this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toJson())
    }

    companion object {
        /**
         * ignoreUnknownKeys lets JSON with fields this class lacks still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        private fun fromJson(s: String): Item = json.decodeFromString(serializer(), s)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Item> {
            // The non-null assertion throws when the parcel holds no string here; writeToParcel
            // always writes one.
            override fun createFromParcel(parcel: Parcel) = fromJson(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Item>(size)
        }
    }
}
