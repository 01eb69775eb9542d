/*
 * Turns a deep link URI into the routing fields that SplashActivity reads, and carries them
 * between activities as a Parcelable. parse fills the fields using the two lookup maps and the
 * when below. Fields that parse does not touch, such as param or filter, keep any earlier values.
 * The Parcel constructor reads the eight fields back in writeToParcel's order.
 */
package deeplink

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.model.filter.ItemFilter

/**
 * What a deep link asks for, read from its URI by parse() and handed from DeepLinkActivity to
 * SplashActivity under the extra "DeepLinkPayload".
 *
 * The route is the first path segment (for app-scheme links the host counts as the first
 * segment); for http(s) links the host is the web domain and is skipped.
 * - action/target: the first two route segments as they stand ("settings" / "email").
 * - path: the route as SplashActivity switches on it: the known two-segment routes are joined
 *   ("stores/details" -> "storesdetails"), except "login/accept" and "contactus/order", which keep
 *   their slash; "stores/map" and "stores/list" are "stores" with param "map" / "list".
 * - value: the segment after the route (an item, store or order id, a code or token), else the
 *   "value" query parameter, else "".
 * - param: the "param" query parameter, or the second segment for "stores" and "settings".
 * - itemId: the "id" query parameter (a deep link id for items, the login key for login/accept).
 * - userId: the "userId" query parameter.
 * - filter: for "storesfilter", an ItemFilter whose search text is the "query" parameter.
 */
class DeepLinkPayload() : Parcelable {

    var action: String? = null
    var target: String? = null
    var path: String? = null
    var param: String? = null
    var value: String = ""
    var itemId: String? = null
    var userId: String? = null
    var filter: ItemFilter? = null

    /** Throws IllegalArgumentException for a link that names no route. */
    fun parse(uri: Uri) {
        val segments = ArrayList<String>()
        val scheme = uri.scheme?.lowercase()
        // For custom schemes the host is the route. For example, host stores with path /details/42
        // gives the segments stores, details, 42.
        if (scheme != "http" && scheme != "https") {
            uri.host?.let { if (it.isNotEmpty()) segments.add(it) }
        }
        uri.pathSegments.filterTo(segments) { it.isNotEmpty() }
        // A link with neither a host route nor a path throws IllegalArgumentException here, before
        // any field is set.
        require(segments.isNotEmpty()) { "Deep link without a route: $uri" }

        // action and target keep their original case; the matching below uses lower case.
        action = segments[0]
        target = segments.getOrNull(1)

        val first = segments[0].lowercase()
        val second = segments.getOrNull(1)?.lowercase()
        // used counts the route segments consumed, and value is the segment right after them.
        var used = 1
        path = first
        when (first) {
            "login", "contactus" -> if (second in TWO_PART_SLASHED[first]!!) {
                path = "$first/$second"
                used = 2
            }
            "stores" -> when (second) {
                "map", "list" -> {
                    param = second
                    used = 2
                }
                "details", "favorites", "filter" -> {
                    path = first + second
                    used = 2
                }
                "search" -> {
                    path = "storesfilter"
                    used = 2
                }
            }
            "settings" -> if (second != null) {
                param = second
                used = 2
            }
            else -> TWO_PART_JOINED[first]?.let { seconds ->
                if (second in seconds) {
                    path = first + second
                    used = 2
                }
            }
        }

        // A path segment wins over the value query parameter; with neither, value is empty rather
        // than null.
        value = segments.getOrNull(used) ?: uri.getQueryParameter("value") ?: ""
        // An explicit param query parameter overrides a param taken from the path, so
        // stores/map?param=list yields list.
        uri.getQueryParameter("param")?.let { param = it }
        itemId = uri.getQueryParameter("id")
        userId = uri.getQueryParameter("userId")
        if (path == "storesfilter") {
            filter = ItemFilter().apply { searchText = uri.getQueryParameter("query") ?: "" }
            // view is only a fallback, used when the param query parameter is absent.
            if (param == null) param = uri.getQueryParameter("view")
        }
    }

    constructor(parcel: Parcel) : this() {
        action = parcel.readString()
        target = parcel.readString()
        path = parcel.readString()
        param = parcel.readString()
        value = parcel.readString() ?: ""
        itemId = parcel.readString()
        userId = parcel.readString()
        // Read in writeToParcel's order; swapping any two reads would shift every later field.
        filter = parcel.readParcelable(ItemFilter::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(target)
        parcel.writeString(path)
        parcel.writeString(param)
        parcel.writeString(value)
        parcel.writeString(itemId)
        parcel.writeString(userId)
        parcel.writeParcelable(filter, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "DeepLinkPayload(path=$path, param=$param, value=$value)"

    companion object {
        private val TWO_PART_SLASHED = mapOf(
            "login" to setOf("accept"),
            "contactus" to setOf("order")
        )
        private val TWO_PART_JOINED = mapOf(
            "campaign" to setOf("code"),
            "receipts" to setOf("last", "details", "rate"),
            "unlock" to setOf("hidden"),
            "store" to setOf("collaboration")
        )

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkPayload> = object : Parcelable.Creator<DeepLinkPayload> {
            override fun createFromParcel(parcel: Parcel): DeepLinkPayload = DeepLinkPayload(parcel)
            override fun newArray(size: Int): Array<DeepLinkPayload?> = arrayOfNulls(size)
        }
    }
}
