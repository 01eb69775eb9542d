// In-memory state of the stand-in for the app's backend API (see BackendStub.kt): seeded from seed.json,
// changed only by the requests and by the test hooks on BackendStub.
package stubserver

import java.security.SecureRandom
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class Seed(
    val currency: String,
    val decimals: Int,
    @SerialName("access_token_ttl_seconds") val accessTokenTtlSeconds: Long,
    val countries: List<SeedCountry>,
    val places: List<SeedPlace>,
    val stores: List<SeedStore>,
    val vouchers: List<SeedVoucher>,
    val environments: List<SeedEnvironment> = emptyList()
) {
    companion object {
        fun parse(text: String): Seed = Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), text)
    }
}

@Serializable class SeedCountry(val iso: String, val name: String)
@Serializable class SeedEnvironment(val name: String, val production: Boolean = false)
@Serializable class SeedPlace(val name: String, val latitude: Double, val longitude: Double)

@Serializable
class SeedStore(
    val id: String, val name: String, val branch: String = "", val address: String, val city: String,
    @SerialName("postal_code") val postalCode: String = "", val country: String,
    val latitude: Double, val longitude: Double,
    @SerialName("unlock_code") val unlockCode: String? = null,
    val items: List<SeedItem>
)

@Serializable
class SeedItem(
    val id: String, val name: String, val description: String, val category: String, val diet: List<String>,
    @SerialName("pickup_start") val pickupStart: String, @SerialName("pickup_end") val pickupEnd: String,
    val price: Int, val value: Int, val quantity: Int
)

@Serializable
class SeedVoucher(
    val code: String, val id: String, val name: String, val meals: Int,
    @SerialName("max_price") val maxPrice: Int, @SerialName("store_ids") val storeIds: List<String> = emptyList(),
    val description: String = "", @SerialName("valid_days") val validDays: Long = 30
)

class ItemRec(val seed: SeedItem, val store: SeedStore) {
    /**
     * Counted once for the whole run: reserve takes bags from it and release gives them back;
     * nothing refills it when the pickup day changes.
     */
    var available = seed.quantity
    val hidden get() = store.unlockCode != null
}

class UserRec(val id: String, var email: String) {
    var name = ""
    var phone: String? = null
    var phoneCountryCode: String? = null
    var country: String? = null
    var newsletter = false
    var pushNotifications = false
    var emailVerified = false
    var confirmToken: String? = null
    var pushToken: String? = null
    var storeName: String? = null      // set by selfonboard: the user runs a store (business user)
    var preferences: Any? = null   // the last UserItemPreferences saved, read back as it was
    var userExtra: Any? = null     // the last UserData saved (fields the stand-in does not interpret)
    var impactPromptClicked = false
    var deleted = false
    var exportRequested = 0
    val favorites = linkedSetOf<String>()        // item ids
    val unlockedStores = linkedSetOf<String>()   // hidden store ids
    val voucherIds = linkedSetOf<String>()
    val savedCards = mutableListOf<String>()     // provider tokens of saved payment methods
}

class PendingAuth(val email: String, val pollingId: String, val pin: String, val linkToken: String) {
    var linkClicked = false   // set by the test hook that stands for clicking the mail link elsewhere
    var used = false
}

class TokenRec(val userId: String, val expiresAt: Instant)

enum class OrderStatus { RESERVED, PAYMENT_PENDING, PAID, REDEEMED, CANCELLED, ABORTED, NOT_COLLECTED, FAILED }

class OrderRec(val id: String, val userId: String, val item: ItemRec, val quantity: Int, val createdAt: Instant) {
    var status = OrderStatus.RESERVED
    var paymentId: String? = null
    var paymentState: String? = null      // AUTHORIZED / CAPTURED / FAILED / ADDITIONAL_AUTHORIZATION_REQUIRED
    var failureReason: String? = null
    var redeemedAt: Instant? = null
    var cancelledAt: Instant? = null
    var rating: Any? = null               // the OrderRatingItem as sent
    var wouldBuyAgain: Boolean? = null
    var confirmationEmailsTo = mutableListOf<String>()
    val total get() = item.seed.price * quantity
}

class Ticket(val userId: String?, val kind: String, val body: Any) {
    var refundingUuid: String? = null   // set when the ticket offers an automatic refund
    var refundChoice: String? = null
    var orderId: String? = null         // the order the refund is for
}

/** Billing stand-in: no payment succeeds unless a test approved it (per order, or all). */
class Billing {
    var approveAll = false
    val approvedOrders = mutableSetOf<String>()
    val challengeOrders = mutableSetOf<String>()   // need an additional authorization first
    fun approves(orderId: String) = approveAll || orderId in approvedOrders
}

class BackendState(val seed: Seed, var clock: Clock = Clock.systemUTC()) {
    private val random = SecureRandom()
    val items = LinkedHashMap<String, ItemRec>().apply {
        for (s in seed.stores) for (i in s.items) put(i.id, ItemRec(i, s))
    }
    val stores = seed.stores.associateBy { it.id }
    val vouchersByCode = seed.vouchers.associateBy { it.code.uppercase() }
    val vouchersById = seed.vouchers.associateBy { it.id }
    val users = LinkedHashMap<String, UserRec>()
    val pending = LinkedHashMap<String, PendingAuth>()        // by polling id
    val accessTokens = HashMap<String, TokenRec>()
    val refreshTokens = HashMap<String, String>()             // refresh token -> user id
    val orders = LinkedHashMap<String, OrderRec>()
    val tickets = mutableListOf<Ticket>()
    val storeSignups = mutableListOf<Any>()                  // SelfOnboardRequest as sent
    var openMessage: String? = null                          // app_settings.onAppOpenMessage ("blocking" blocks the app)
    var openMessageUrl: String? = null
    val uploads = mutableListOf<Pair<String?, Int>>()         // file name, size
    val trackingEvents = mutableListOf<Any>()
    val billing = Billing()
    private var counter = 0

    fun now(): Instant = clock.instant()
    fun newId(prefix: String) = "$prefix${++counter}"
    fun secret(): String = UUID.randomUUID().toString().replace("-", "")
    /**
     * Always six digits: nextInt(900000) gives 0 to 899999, so pins span 100000 to 999999.
     */
    fun pin(): String = (100000 + random.nextInt(900000)).toString()

    fun userByEmail(email: String) = users.values.firstOrNull { !it.deleted && it.email.equals(email, true) }

    // --- auth
    fun startEmailAuth(email: String): PendingAuth {
        val p = PendingAuth(email, secret(), pin(), secret())
        pending[p.pollingId] = p
        return p
    }

    /** Signs in (or signs up) the owner of the pending auth; returns the user, its access and refresh token. */
    fun completeAuth(p: PendingAuth): Triple<UserRec, String, String> {
        p.used = true
        val user = userByEmail(p.email) ?: UserRec(newId("u"), p.email).also {
            users[it.id] = it
        }
        user.emailVerified = true   // they proved the address by the mail
        return issueTokens(user)
    }

    fun issueTokens(user: UserRec): Triple<UserRec, String, String> {
        val access = secret()
        val refresh = secret()
        // Token lifetimes run on real time: the clock that tests fix stands for the pickup windows.
        accessTokens[access] = TokenRec(user.id, Instant.now().plusSeconds(seed.accessTokenTtlSeconds))
        refreshTokens[refresh] = user.id
        return Triple(user, access, refresh)
    }

    fun userForAccessToken(token: String?): UserRec? {
        val rec = accessTokens[token ?: return null] ?: return null
        // A token is stale from the very instant it expires; expireAccessTokens sets that instant
        // to the epoch, so such a token fails here at once.
        if (!Instant.now().isBefore(rec.expiresAt)) return null
        return users[rec.userId]?.takeIf { !it.deleted }
    }

    /** A refresh token is used once: the old access and refresh tokens of that pair are replaced. */
    fun refresh(refreshToken: String?, oldAccess: String?): Triple<UserRec, String, String>? {
        val userId = refreshTokens.remove(refreshToken ?: return null) ?: return null
        val user = users[userId]?.takeIf { !it.deleted } ?: return null
        if (oldAccess != null && accessTokens[oldAccess]?.userId == userId) accessTokens.remove(oldAccess)
        return issueTokens(user)
    }

    fun logout(user: UserRec) {
        accessTokens.values.removeIf { it.userId == user.id }
        refreshTokens.values.removeIf { it == user.id }
    }

    // --- items
    fun distanceKm(aLat: Double, aLng: Double, bLat: Double, bLng: Double): Double {
        val r = 6371.0
        val dLat = Math.toRadians(bLat - aLat)
        val dLng = Math.toRadians(bLng - aLng)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(aLat)) * cos(Math.toRadians(bLat)) * sin(dLng / 2).pow(2)
        return 2 * r * asin(sqrt(h))
    }

    fun visibleTo(user: UserRec?, item: ItemRec) = !item.hidden || (user != null && item.store.id in user.unlockedStores)

    fun pickupStart(item: ItemRec): Instant = today(item.seed.pickupStart)
    fun pickupEnd(item: ItemRec): Instant = today(item.seed.pickupEnd)
    /**
     * The window has no date of its own: it is the clock's current UTC date at the seed's times,
     * e.g. 18:00 becomes 18:00Z of that day, so tests move it only through the clock.
     */
    private fun today(hhmm: String): Instant =
        LocalDate.now(clock.withZone(ZoneOffset.UTC)).atTime(LocalTime.parse(hhmm)).toInstant(ZoneOffset.UTC)

    // --- orders
    fun reserve(user: UserRec, item: ItemRec, quantity: Int): OrderRec? {
        // Refuses a zero or negative count, too few bags or a window already ended; the create
        // endpoint checks these first to pick its answer.
        if (quantity < 1 || item.available < quantity || !now().isBefore(pickupEnd(item))) return null
        item.available -= quantity
        val order = OrderRec(newId("o"), user.id, item, quantity, now())
        orders[order.id] = order
        return order
    }

    /** Gives the bags back when an order that held them ends without a sale. */
    fun release(order: OrderRec, status: OrderStatus) {
        // Stock comes back only from states that still hold it; an order already redeemed,
        // aborted, cancelled or not collected just gets the new status and time.
        if (order.status in setOf(OrderStatus.RESERVED, OrderStatus.PAYMENT_PENDING, OrderStatus.PAID, OrderStatus.FAILED)) {
            order.item.available += order.quantity
        }
        order.status = status
        order.cancelledAt = now()
    }

    companion object {
        fun fromResource(path: String? = null): BackendState {
            val text = if (path != null) java.io.File(path).readText()
            else (BackendState::class.java.getResource("/seed.json")?.readText()
                ?: listOf("stubs/server/seed.json", "seed.json").map { java.io.File(it) }.first { it.exists() }.readText())
            return BackendState(Seed.parse(text))
        }
    }
}
