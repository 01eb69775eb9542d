// Stand-in for the app's backend API (app/api/ApiService.kt), for tests and local runs: a small HTTP
// server on 127.0.0.1 that answers the endpoints the app calls, with JSON written and read through the
// app's own @Serializable model classes. State is in memory (BackendState.kt), seeded from seed.json;
// every answer is computed from that state and the request. Tests drive what no request can (the PIN
// mailed to a user, the email link being clicked, the billing outcome) through methods on BackendStub.
// The app reaches it through its "currentServer" preference: Server(domain = "http://127.0.0.1:PORT").
package stubserver

import app.discover4.DisplayType
import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.discover.response.RatingOrder
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.item.Address
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.PickupCountry
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.PickupLocation
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.AverageOverallRating
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemInformation
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.Locations
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AbortState
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.RedeemState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.CreateOrderResponse.CreateOrderState
import com.app.tgtg.model.remote.order.response.LatestChange
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.SalesTax
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.solbenia.response.RemoveSelsaVioResponse
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.app.tgtg.model.remote.support.RefundType
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.user.response.StartupData
import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class HttpError(val status: Int, val code: String) : RuntimeException(code)

class Call(val exchange: HttpExchange, val params: List<String>, val body: String, val bearer: String?, val user: UserRec?) {
    fun me(): UserRec = user ?: throw HttpError(401, "UNAUTHORIZED")
}

class Reply(val status: Int, val body: String = "", val type: String = "application/json; charset=utf-8")

class BackendStub(val state: BackendState = BackendState.fromResource(), port: Int = 0) {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val routes = mutableListOf<Triple<Regex, Boolean, (Call) -> Reply>>()
    private val getRoutes = mutableSetOf<Regex>()   // routes answered to GET (no auth) instead of POST
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    val port: Int get() = http.address.port
    /** The base URL, as the app's Server.url builds it from domain = "http://127.0.0.1:PORT". */
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        // Four threads accept requests, but handle runs each route under synchronized(state), the
        // same lock the test hooks take, so state changes one request at a time.
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { ex -> handle(ex) }
        registerRoutes()
    }

    fun start(): BackendStub = apply { http.start() }
    fun stop() = http.stop(0)

    // ---- test hooks: what a real backend learns outside the app (mail, browser, bank) ----
    private fun pendingFor(email: String) = synchronized(state) {
        state.pending.values.lastOrNull { it.email.equals(email, true) && !it.used }
    }
    /** The PIN mailed for the latest unused email sign-in of this address. */
    fun pendingPin(email: String): String? = pendingFor(email)?.pin
    fun pendingPollingId(email: String): String? = pendingFor(email)?.pollingId
    /** The request token of the mailed sign-in link (for authByRequestToken). */
    fun pendingLinkToken(email: String): String? = pendingFor(email)?.linkToken
    /** The user clicks the mailed link in a browser; polling with that polling id then signs in. */
    fun clickEmailLink(email: String): Boolean = synchronized(state) { pendingFor(email)?.also { it.linkClicked = true } != null }
    /** The token of the mailed email-confirmation link (user/v1/confirmEmail/{token}). */
    fun emailConfirmationToken(email: String): String? = synchronized(state) { state.userByEmail(email)?.confirmToken }
    fun userId(email: String): String? = synchronized(state) { state.userByEmail(email)?.id }
    /** Makes every access token of the user stale (as if it had expired); its refresh token stays valid. */
    fun expireAccessTokens(email: String) = synchronized(state) {
        val id = state.userByEmail(email)?.id
        state.accessTokens.replaceAll { _, t -> if (t.userId == id) TokenRec(t.userId, Instant.EPOCH) else t }
    }
    /** A Facebook/Google access token that the provider would vouch for, belonging to this email. */
    fun registerThirdPartyToken(provider: String, accessToken: String, email: String) = synchronized(state) {
        thirdParty[provider.uppercase() to accessToken] = email
    }
    /** A one-time token that the partner web page hands to the app (loginByDirectWebToAppLoginToken). */
    fun issueWebToAppToken(email: String): String? = synchronized(state) {
        val user = state.userByEmail(email) ?: return null
        state.secret().also { webToApp[it] = user.id }
    }
    /** Billing: all payments are refused unless approved here (all of them, or one order's). */
    fun approveAllPayments(approve: Boolean = true) = synchronized(state) { state.billing.approveAll = approve }
    fun approvePayment(orderId: String, withChallenge: Boolean = false) = synchronized(state) {
        state.billing.approvedOrders += orderId
        if (withChallenge) state.billing.challengeOrders += orderId
    }
    fun orderIds(email: String): List<String> = synchronized(state) {
        val id = state.userByEmail(email)?.id
        state.orders.values.filter { it.userId == id }.map { it.id }
    }
    fun available(itemId: String): Int? = synchronized(state) { state.items[itemId]?.available }
    fun tickets(): List<Ticket> = synchronized(state) { state.tickets.toList() }

    private val thirdParty = HashMap<Pair<String, String>, String>()
    /** The paths of the requests received, each with its body after a space, in order (read under synchronized(state)). */
    val requests = mutableListOf<String>()
    private val webToApp = HashMap<String, String>()

    // ---- HTTP plumbing ----
    private fun post(path: String, auth: Boolean = true, handler: (Call) -> Reply) {
        // Each {name} becomes a ([^/]+) group and the rest matches literally:
        // api/order/v6/{orderId}/pay matches api/order/v6/o3/pay with params [o3]. The first full
        // match wins, so a literal path such as api/order/v6/active must be registered before
        // api/order/v6/{orderId}.
        val regex = Regex(Regex.escape(path).replace(Regex("\\{[a-zA-Z_]+\\}"), "\\\\E([^/]+)\\\\Q"))
        routes += Triple(regex, auth, handler)
    }

    private fun get(path: String, handler: (Call) -> Reply) {
        post(path, auth = false, handler)
        getRoutes += routes.last().first
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath.removePrefix("/")
            val route = routes.firstNotNullOfOrNull { r -> r.first.matchEntire(path)?.let { r to it } }
                ?: throw HttpError(404, "NOT_FOUND")
            // Every route answers one method only, GET for routes added by get() and POST for the
            // rest; any other method gets 405.
            if (ex.requestMethod != (if (route.first.first in getRoutes) "GET" else "POST")) throw HttpError(405, "METHOD_NOT_ALLOWED")
            val body = ex.requestBody.readBytes()
            // A request still marked withoutAuthorization (the app's interceptor strips the mark) is anonymous.
            val bearer = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
                ?.takeIf { ex.requestHeaders.getFirst("withoutAuthorization") == null }
            synchronized(state) {
                val user = state.userForAccessToken(bearer)
                val text = if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true)
                    String(body, Charsets.ISO_8859_1) else String(body, Charsets.UTF_8)
                // Logged before the auth check, so requests refused with 401 still appear in
                // requests.
                requests += "$path $text"
                if (route.first.second && user == null) throw HttpError(401, "UNAUTHORIZED")
                route.first.third(Call(ex, route.second.groupValues.drop(1), text, bearer, user))
            }
        } catch (e: HttpError) {
            Reply(e.status, """{"errors":[{"code":"${e.code}"}]}""")
        } catch (e: IllegalArgumentException) {   // kotlinx SerializationException is one
            Reply(400, """{"errors":[{"code":"BAD_REQUEST"}]}""")
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, """{"errors":[{"code":"INTERNAL"}]}""")
        }
        val bytes = reply.body.toByteArray()
        if (bytes.isNotEmpty()) ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    /**
     * A blank body decodes as {}, so requests whose fields all have defaults need no body; an
     * absent required field ends in 400.
     */
    private fun <T> Call.read(s: KSerializer<T>): T = json.decodeFromString(s, body.ifBlank { "{}" })
    private fun <T> ok(s: KSerializer<T>, value: T) = Reply(200, json.encodeToString(s, value))
    private fun empty() = Reply(200)
    private fun fail(status: Int, code: String): Nothing = throw HttpError(status, code)
    private fun Call.ownPath(userId: String) = me().also { if (it.id != userId) fail(403, "FORBIDDEN") }

    // ---- mapping state -> the app's classes ----
    private fun iso(i: Instant?) = i?.truncatedTo(ChronoUnit.SECONDS)?.toString()
    private fun price(minor: Int) = Price(state.seed.currency, state.seed.decimals, minor)
    private fun address(s: SeedStore) = Address(s.address, s.city, PickupCountry(s.country, state.seed.countries.firstOrNull { it.iso == s.country }?.name), null, s.postalCode, null)
    private fun dist(s: SeedStore, o: LatLngInfo?) = if (o == null) 0.0 else state.distanceKm(o.latitude, o.longitude, s.latitude, s.longitude)

    /**
     * Ended sales win over stock; otherwise 0 bags is sold out, 1 or 2 is few left, 3 or more is
     * available.
     */
    private fun itemState(r: ItemRec) = when {
        !state.now().isBefore(state.pickupEnd(r)) -> ItemState.SALES_ENDED
        r.available == 0 -> ItemState.SOLD_OUT
        r.available <= 2 -> ItemState.FEW_LEFT
        else -> ItemState.AVAILABLE
    }

    private fun rating(r: ItemRec): AverageOverallRating? {
        // Averaged live over every rated order of this item, all users included; no rating yet
        // gives null.
        val scores = state.orders.values.filter { it.item === r }.mapNotNull { (it.rating as? OrderRatingItem)?.overall?.score }
        return if (scores.isEmpty()) null else AverageOverallRating(scores.average(), scores.size, 1)
    }

    private fun storeInfo(s: SeedStore, origin: LatLngInfo?, withItems: List<Item>? = null) = StoreInformation(
        store_id = s.id, storeName = s.name, branch = s.branch,
        storeLocation = StoreLocation(address(s), null, LatLngInfo(s.latitude, s.longitude)),
        distance = dist(s, origin), items = withItems
    )

    /**
     * Packaging is fixed to BAG_ALLOWED and sales taxes are never shown, whatever the store.
     */
    private fun item(r: ItemRec, user: UserRec?, origin: LatLngInfo?) = Item(
        information = ItemInformation(
            itemId = r.seed.id, name = r.seed.name, description = r.seed.description, itemCategory = r.seed.category,
            dietCategories = r.seed.diet, packagingOption = PackagingOptions.BAG_ALLOWED,
            displayValue = price(r.seed.value), displayPrice = price(r.seed.price), showSalesTaxes = false,
            averageOverallRating = rating(r)
        ),
        store = storeInfo(r.store, origin),
        pickupInterval = PickupInterval(iso(state.pickupStart(r)), iso(state.pickupEnd(r))),
        pickupLocation = PickupLocation(address(r.store), LatLngInfo(r.store.latitude, r.store.longitude)),
        itemState = itemState(r), itemsAvailable = r.available,
        distance = dist(r.store, origin), favorite = user != null && r.seed.id in user.favorites,
        isLastChange = r.available == 1
    )

    private fun itemOr404(id: String) = state.items[id] ?: fail(404, "ITEM_NOT_FOUND")

    /** Items the user may see within radius km of origin (no origin or radius <= 0: no limit), nearest first. */
    private fun nearby(user: UserRec?, origin: LatLngInfo?, radius: Double?): List<ItemRec> =
        state.items.values.filter { state.visibleTo(user, it) }
            .filter { origin == null || radius == null || radius <= 0 || dist(it.store, origin) <= radius }
            .sortedBy { dist(it.store, origin) }

    private fun <T> List<T>.page(page: Int, size: Int): List<T> =
        if (size <= 0 || page < 0) emptyList() else drop(page * size).take(size)

    private fun userData(u: UserRec): UserData {
        val kept = u.userExtra as? UserData
        return UserData(u.id, u.name, u.email, u.phone, u.newsletter, u.pushNotifications, u.phoneCountryCode, u.country,
            kept?.allowBasicDataCollection ?: true, kept?.allowMarketingDataCollection ?: true)
    }

    private fun userSettings(u: UserRec) = UserSettings(
        isBusiness = u.storeName != null, myStoreUrl = u.storeName?.let { "${url}web/mystore/${u.id}" },
        blogUrl = "${url}web/blog", termsUrl = "${url}web/terms", privacyUrl = "${url}web/privacy",
        isUserEmailVerified = u.emailVerified,
        hasAnyVouchers = u.voucherIds.isNotEmpty(),
        phoneCountryCodeSuggestion = u.country ?: state.seed.countries.firstOrNull()?.iso
    )

    private fun appSettings() = AppSettings(countries = ArrayList(state.seed.countries.map { Country(it.iso, it.name) }),
        onAppOpenMessage = state.openMessage, openMessageUrl = state.openMessageUrl)

    private fun login(t: Triple<UserRec, String, String>) = LoginResponse(
        accessToken = t.second, refreshToken = t.third, accessTokenTtlSeconds = state.seed.accessTokenTtlSeconds,
        userCount = state.users.size,
        startupData = StartupData(userData(t.first), userSettings(t.first), appSettings())
    )

    private fun orderState(o: OrderRec) = when (o.status) {
        OrderStatus.PAID -> OrderState.ACTIVE
        OrderStatus.REDEEMED -> OrderState.REDEEMED
        OrderStatus.NOT_COLLECTED -> OrderState.NOT_COLLECTED
        OrderStatus.CANCELLED -> OrderState.REFUNDED_OR_CANCELLED
        OrderStatus.FAILED -> OrderState.FAILED
        else -> OrderState.UNKNOWN
    }

    private fun infoState(o: OrderRec) = when (o.status) {
        OrderStatus.RESERVED, OrderStatus.PAYMENT_PENDING, OrderStatus.FAILED -> OrderInfo.OrderInfoState.RESERVED
        OrderStatus.PAID -> OrderInfo.OrderInfoState.PAID
        OrderStatus.REDEEMED, OrderStatus.NOT_COLLECTED -> OrderInfo.OrderInfoState.REDEEMED
        OrderStatus.ABORTED -> OrderInfo.OrderInfoState.USER_ABORTED
        OrderStatus.CANCELLED -> OrderInfo.OrderInfoState.CANCELLED
    }

    /** The price of quantity bags with its VAT (9%) taken out. */
    private fun priceCalc(unit: Int, quantity: Int): PriceCalculation {
        val incl = unit * quantity
        val excl = (incl / 1.09).roundToInt()
        return PriceCalculation(quantity, price(excl), price(incl), arrayListOf(SalesTax("VAT", 9.0, price(incl - excl))), price(incl - excl))
    }

    private fun order(o: OrderRec): Order {
        val r = o.item
        val calc = priceCalc(r.seed.price, o.quantity)
        // The cancel deadline is the pickup start, and the redeem window is the pickup window
        // itself.
        return Order(
            cancelUntil = iso(state.pickupStart(r)),
            confirmationEmail = o.confirmationEmailsTo.lastOrNull() ?: state.users[o.userId]?.email,
            packagingOption = PackagingOptions.BAG_ALLOWED, canUserSupplyPackaging = true,
            isRated = o.rating != null, itemId = r.seed.id, itemName = r.seed.name,
            pickupInterval = PickupInterval(iso(state.pickupStart(r)), iso(state.pickupEnd(r))),
            pickupLocation = StoreLocation(address(r.store), null, LatLngInfo(r.store.latitude, r.store.longitude)),
            price = price(r.seed.price), priceExcludingTaxes = calc.priceExcludingTaxes, priceIncludingTaxes = calc.priceIncludingTaxes,
            salesTaxes = calc.salesTaxes, totalAppliedTaxes = calc.totalAppliedTaxes,
            quantity = o.quantity, overallRating = (o.rating as? OrderRatingItem)?.overall?.score,
            orderId = o.id, redeemInterval = PickupInterval(iso(state.pickupStart(r)), iso(state.pickupEnd(r))),
            state = orderState(o), storeBranch = r.store.branch, storeId = r.store.id, storeName = r.store.name,
            timeOfPurchase = iso(o.createdAt), wouldBuyAgain = o.wouldBuyAgain
        )
    }

    private fun payment(o: OrderRec) = PaymentResponse(
        failureReason = o.failureReason,
        latestChange = LatestChange(o.paymentState, iso(state.now())),
        paymentId = o.paymentId, paymentProvider = "ADYEN",
        state = o.paymentState?.let { OrderState.valueOf(it) },
        payload = if (o.paymentState == "ADDITIONAL_AUTHORIZATION_REQUIRED") """{"action":"threeDS2","paymentId":"${o.paymentId}"}""" else null,
        userId = o.userId, orderId = o.id
    )

    /** The Adyen /paymentMethods entry for a payment type (the part of it the SDK components read). */
    private fun adyenMethod(t: PaymentType) = when (t) {
        PaymentType.CREDITCARD -> """{"type":"scheme","name":"Credit Card","brands":["visa","mc","amex"]}"""
        PaymentType.BCMCCARD -> """{"type":"bcmc","name":"Bancontact card","brands":["bcmc"]}"""
        PaymentType.IDEAL -> """{"type":"ideal","name":"iDEAL","details":[{"key":"issuer","type":"select","items":[{"id":"1121","name":"Test Issuer"}]}]}"""
        else -> """{"type":"${t.name.lowercase()}","name":"${t.name}"}"""
    }

    private fun myOrder(c: Call, id: String) = state.orders[id]?.takeIf { it.userId == c.me().id } ?: fail(404, "ORDER_NOT_FOUND")

    /** An authorized payment is captured the next time anyone looks at the order: the order is then paid. */
    private fun settle(o: OrderRec) {
        if (o.paymentState == "AUTHORIZED") {
            o.paymentState = "CAPTURED"
            o.status = OrderStatus.PAID
        }
    }

    private fun orderList(orders: List<OrderRec>, req: ListOrdersRequest?) = OrderListResult(
        iso(state.now()),
        orders.size > ((req?.paging?.page ?: req?.page ?: 0) + 1) * (req?.size ?: orders.size),
        orders.page(req?.paging?.page ?: req?.page ?: 0, req?.size ?: orders.size.coerceAtLeast(1)).map { order(it) }
    )

    private fun paid(o: OrderRec) = o.status in setOf(OrderStatus.PAID, OrderStatus.REDEEMED, OrderStatus.NOT_COLLECTED, OrderStatus.CANCELLED)

    private fun voucherDetails(v: SeedVoucher, u: UserRec) = VoucherDetails(
        id = v.id, name = v.name, state = VoucherState.ACTIVE, itemsLeft = v.meals, maxItemPrice = price(v.maxPrice),
        countryId = state.seed.countries.firstOrNull()?.iso,
        filterType = if (v.storeIds.isEmpty()) FilterType.NONE else FilterType.WHITELIST,
        shortDescription = v.description, validTo = iso(state.now().plus(v.validDays, ChronoUnit.DAYS)),
        termsLink = "${url}web/voucher-terms/${v.id}"
    ).also { if (v.id !in u.voucherIds) it.state = VoucherState.PENDING }

    // ---- discover ----
    private fun bucket(type: String, display: String, user: UserRec?, candidates: List<ItemRec>, origin: LatLngInfo?): DiscoverBucket? {
        // Bucket titles are fixed English strings; a pair of type and display not listed here
        // gives no bucket.
        val items = { list: List<ItemRec> -> ArrayList(list.map { item(it, user, origin) }) }
        return when ("$type/$display") {
            "ITEM/FAVORITES" -> DiscoverBucket(type, display, display, "Favourites", items = items(state.items.values.filter { user != null && it.seed.id in user.favorites && state.visibleTo(user, it) }.toList()))
            "ITEM/CLASSIC" -> DiscoverBucket(type, display, display, "Nearby", items = items(candidates.filter { it.available > 0 }))
            "ITEM/RECOMMENDATIONS" -> {
                val p = user?.preferences as? UserItemPreferences ?: return null
                if (!p.enabled) return null
                DiscoverBucket(type, display, display, "Recommended for you", items = items(candidates.filter {
                    (p.itemCategories.isEmpty() || it.seed.category in p.itemCategories) && it.seed.diet.containsAll(p.dietCategories)
                }))
            }
            "STORE/LOGO_ONLY" -> DiscoverBucket(type, display, display, "Stores near you",
                stores = ArrayList(candidates.map { it.store }.distinct().map { storeInfo(it, origin) }))
            "HEADER/NOTHING_NEARBY" -> if (candidates.isEmpty()) DiscoverBucket(type, display, display, "Nothing nearby") else null
            "HEADER/SOLD_OUT" -> if (candidates.isNotEmpty() && candidates.all { it.available == 0 }) DiscoverBucket(type, display, display, "All sold out") else null
            "ACTION/ENABLE_PREFERENCES" -> if (user != null && user.preferences == null) DiscoverBucket(type, display, display, "Tell us what you like") else null
            "ACTION/DONATION" -> candidates.firstOrNull { it.available > 0 }?.let { DiscoverBucket(type, display, display, "Donate a bag to those in need", button = "Donate", donation = item(it, user, origin)) }
            "ACTION/RATE_ORDER" -> state.orders.values.lastOrNull { it.userId == user?.id && it.status == OrderStatus.REDEEMED && it.rating == null }
                ?.let { DiscoverBucket(type, display, display, "Rate your last order", ratingOrder = RatingOrder(it.id)) }
            else -> null
        }
    }

    // The backend titles a category bucket in words, not by its key.
    private val categoryTitles = mapOf("MEAL" to "Meals", "BAKED_GOODS" to "Bread & pastries", "GROCERIES" to "Groceries", "OTHER" to "Other")

    private fun categoryBuckets(user: UserRec?, candidates: List<ItemRec>, origin: LatLngInfo?) =
        candidates.filter { it.available > 0 }.groupBy { it.seed.category }.map { (cat, list) ->
            DiscoverBucket("ITEM", "CATEGORY", cat, categoryTitles[cat] ?: cat, items = ArrayList(list.map { item(it, user, origin) }))
        }

    // ---- endpoints ----
    // ---- the card provider's client keys: the card form encrypts the card with the public half of a key pair made here ----
    private val cardKeys = HashMap<String, java.security.KeyPair>()

    /** The client key's public key as Adyen's card encryption reads it: "exponent|modulus", upper-case hex. */
    private fun cardPublicKey(clientKey: String): String = synchronized(state) {
        // A 2048-bit RSA pair is made the first time a client key is asked for and kept in memory
        // only, so a restart hands out a new public key.
        val key = cardKeys.getOrPut(clientKey) { java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }.public
        (key as java.security.interfaces.RSAPublicKey).let { "${it.publicExponent.toString(16)}|${it.modulus.toString(16)}".uppercase() }
    }

    private fun registerCardKeyRoutes() {
        // The card component asks its environment (this stand-in) GET v1/clientKeys/{clientKey} for {"publicKey": ...}.
        get("v1/clientKeys/{clientKey}") { c ->
            Reply(200, """{"publicKey":"${cardPublicKey(c.params[0])}"}""")
        }
    }

    private fun registerRoutes() {
        // access
        post("api/auth/v3/authByEmail", auth = false) { c ->
            val req = c.read(EmailAuthenticateRequest.serializer())
            // The only address check is that it contains '@'.
            val email = req.email?.trim()?.takeIf { it.contains('@') } ?: fail(400, "INVALID_EMAIL")
            // A store partner's address (self-onboarded) logs in on the partner page; an unknown one accepts the terms first.
            ok(EmailAuthenticateResponse.serializer(), when {
                // An address used for self-onboarding goes to the partner page even when an app
                // account exists for it.
                state.storeSignups.any { (it as SelfOnboardRequest).email.equals(email, true) } -> EmailAuthenticateResponse("PARTNER", partnerUrl = "${url}partner")
                state.userByEmail(email) == null -> EmailAuthenticateResponse("TERMS")
                else -> EmailAuthenticateResponse("WAIT", state.startEmailAuth(email).pollingId)
            })
        }
        post("api/auth/v3/signUpByEmail", auth = false) { c ->
            val req = c.read(SignUpByEmailRequest.serializer())
            val email = req.email?.trim()?.takeIf { it.contains('@') } ?: fail(400, "INVALID_EMAIL")
            if (state.userByEmail(email) != null) fail(409, "EMAIL_TAKEN")
            UserRec(state.newId("u"), email).also { it.country = req.countryId; it.newsletter = req.newsletterOptIn; state.users[it.id] = it }
            ok(EmailSignupResponse.serializer(), EmailSignupResponse("WAIT", state.startEmailAuth(email).pollingId))
        }
        post("api/auth/v3/authByRequestPin", auth = false) { c ->
            val req = c.read(AuthByRequestPinRequest.serializer())
            // The pin must match the pending sign-in found by polling id, with the same email in
            // any case; tries are not counted.
            val p = state.pending[req.pollingId ?: ""]?.takeIf { !it.used && it.email.equals(req.email, true) && it.pin == req.pin }
                ?: fail(401, "INVALID_PIN")
            ok(LoginResponse.serializer(), login(state.completeAuth(p)))
        }
        post("api/auth/v3/authByRequestToken", auth = false) { c ->
            val req = c.read(AuthByRequestTokenRequest.serializer())
            val p = state.pending.values.firstOrNull { !it.used && it.linkToken == req.requestToken } ?: fail(401, "INVALID_TOKEN")
            ok(LoginResponse.serializer(), login(state.completeAuth(p)))
        }
        post("api/auth/v3/authByRequestPollingId", auth = false) { c ->
            val req = c.read(AuthByRequestPollingIdRequest.serializer())
            val p = state.pending[req.pollingId ?: ""]?.takeIf { !it.used && it.email.equals(req.email, true) } ?: fail(404, "UNKNOWN_POLLING_ID")
            // Until clickEmailLink marks it, polling gets 202 with no body; the first poll after
            // that completes the sign-in and marks it used, so later polls get 404.
            if (!p.linkClicked) Reply(202) else ok(LoginResponse.serializer(), login(state.completeAuth(p)))
        }
        post("api/auth/v3/loginByThirdParty", auth = false) { c ->
            val req = c.read(LoginByThirdPartyRequest.serializer())
            // The provider is never asked: only pairs given to registerThirdPartyToken are
            // accepted, with the provider name matched in any case.
            val email = thirdParty[(req.provider ?: "").uppercase() to (req.accessToken ?: "")] ?: fail(401, "INVALID_THIRD_PARTY_TOKEN")
            // A vouched account that has no account here yet signs up first (signUpByThirdParty, with its country).
            val user = state.userByEmail(email) ?: fail(401, "FAILED_LOGIN")
            ok(LoginResponse.serializer(), login(state.issueTokens(user)))
        }
        post("api/auth/v3/signUpByThirdParty", auth = false) { c ->
            val req = c.read(SignUpByThirdPartyRequest.serializer())
            val email = thirdParty[(req.provider ?: "").uppercase() to (req.accessToken ?: "")] ?: fail(401, "INVALID_THIRD_PARTY_TOKEN")
            val user = state.userByEmail(email) ?: UserRec(state.newId("u"), email).also {
                it.country = req.countryId; it.newsletter = req.newsletterOptIn; it.confirmToken = state.secret(); state.users[it.id] = it
            }
            ok(LoginResponse.serializer(), login(state.issueTokens(user)))
        }
        post("api/auth/v3/loginByDirectWebToAppLoginToken", auth = false) { c ->
            val req = c.read(DirectWebToAppLoginRequest.serializer())
            val userId = webToApp[req.directWebToAppLoginToken]?.takeIf { it == req.userId } ?: fail(401, "INVALID_TOKEN")
            // A token signs in once, and only with the user id it was issued for.
            webToApp.remove(req.directWebToAppLoginToken)
            ok(LoginResponse.serializer(), login(state.issueTokens(state.users[userId] ?: fail(401, "INVALID_TOKEN"))))
        }
        post("api/auth/v3/token/refresh", auth = false) { c ->
            val t = state.refresh(c.read(RefreshToken.serializer()).refreshToken, c.bearer) ?: fail(401, "INVALID_REFRESH_TOKEN")
            ok(RefreshTokenResult.serializer(), RefreshTokenResult(t.second, t.third, state.seed.accessTokenTtlSeconds))
        }
        post("api/auth/v3/logout") { c -> state.logout(c.me()); empty() }
        post("api/user/v1/confirmEmail/{token}", auth = false) { c ->
            val u = state.users.values.firstOrNull { !it.deleted && it.confirmToken != null && it.confirmToken == c.params[0] } ?: fail(404, "INVALID_TOKEN")
            u.emailVerified = true; u.confirmToken = null
            empty()
        }
        post("api/user/v1/resendWelcomeEmail") { c ->
            val u = c.ownPath(c.read(ResendWelcomeEmailRequest.serializer()).userId)
            // No mail is sent: for an unverified address a new confirmation token is made, which a
            // test reads through emailConfirmationToken.
            if (!u.emailVerified) u.confirmToken = state.secret()
            empty()
        }
        post("api/user/v1/") { c -> ok(UserData.serializer(), userData(c.me())) }
        post("api/user/v1/update") { c ->
            val u = c.me()
            val d = c.read(UserData.serializer())
            if (d.userId != null && d.userId != u.id) fail(403, "FORBIDDEN")
            val email = d.email?.trim()
            if (!email.isNullOrEmpty() && !email.equals(u.email, true)) {
                if (!email.contains('@')) fail(400, "INVALID_EMAIL")
                if (state.userByEmail(email) != null) fail(409, "EMAIL_TAKEN")
                u.email = email; u.emailVerified = false; u.confirmToken = state.secret()
            }
            // Every field is overwritten from the body, nulls included, and the whole body is kept
            // so userData can read its consent flags.
            u.name = d.name; u.phone = d.phoneNumber; u.phoneCountryCode = d.phoneCountryCode; u.country = d.countryIso
            u.newsletter = d.newsletterOptIn; u.pushNotifications = d.pushNotificationsOptIn; u.userExtra = d
            ok(UserData.serializer(), userData(u))
        }
        post("api/itempreferences/v1/{userId}/") { c ->
            val u = c.ownPath(c.params[0])
            ok(UserItemPreferences.serializer(), u.preferences as? UserItemPreferences ?: UserItemPreferences(enabled = false))
        }
        post("api/itempreferences/v1/{userId}/update") { c ->
            val u = c.ownPath(c.params[0])
            u.preferences = c.read(UserItemPreferences.serializer())
            ok(UserItemPreferences.serializer(), u.preferences as UserItemPreferences)
        }
        post("api/app/v1/app_settings", auth = false) { ok(AppSettings.serializer(), appSettings()) }
        post("api/app/v1/user_settings") { c -> ok(UserSettings.serializer(), userSettings(c.me())) }
        post("api/app/v1/savePushToken") { c -> c.me().pushToken = c.read(PushToken.serializer()).token; empty() }
        post("api/gdpr/v1/{userId}/exportUserData") { c ->
            val u = c.ownPath(c.params[0])
            if (!c.read(ExportUserRequest.serializer()).email.equals(u.email, true)) fail(400, "EMAIL_MISMATCH")
            u.exportRequested++
            empty()
        }
        post("api/gdpr/v1/{userId}/deleteUser") { c ->
            val u = c.ownPath(c.params[0])
            c.read(DeleteUserRequest.serializer())
            // The request body is read only to reject bad JSON; the account is flagged, not
            // removed, so its address can sign up again.
            state.logout(u); u.deleted = true
            empty()
        }

        // items, stores, places
        post("api/item/v7/") { c ->
            val r = c.read(ListItemRequest.serializer())
            val u = c.me()
            val earliest = r.pickupEarliest?.let { Instant.parse(it) }
            val latest = r.pickupLatest?.let { Instant.parse(it) }
            val words = r.searchPhrase?.trim()?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
            val list = nearby(u, r.origin, r.radius)
                .filter { !r.hiddenOnly || it.hidden }
                .filter { !r.withStockOnly || it.available > 0 }
                .filter { earliest == null || state.pickupEnd(it).isAfter(earliest) }
                .filter { latest == null || state.pickupStart(it).isBefore(latest) }
                .filter { r.itemCategories.isEmpty() || it.seed.category in r.itemCategories }
                .filter { it.seed.diet.containsAll(r.dietCategories) }
                .filter { i -> words.all { w -> listOf(i.seed.name, i.seed.description, i.store.name, i.store.branch).any { it.lowercase().contains(w) } } }
            // The request's page is 1-based here: page 1 takes the first pageSize items, page 0
            // gives an empty list.
            ok(ListItemResponse.serializer(), ListItemResponse(list.page(r.page - 1, r.pageSize).map { item(it, u, r.origin) }.toMutableList()))
        }
        post("api/item/v7/{itemId}/getPriceCalculations") { c ->
            c.me(); c.read(GetPriceCalculationsRequest.serializer())
            val r = itemOr404(c.params[0])
            // One calculation for each count from 1 to the bags left; none left gives an empty
            // list. The request body is not used.
            ok(ListSerializer(PriceCalculation.serializer()), (1..r.available).map { priceCalc(r.seed.price, it) })
        }
        post("api/item/v7/{itemId}/setFavorite") { c ->
            val u = c.me()
            val r = itemOr404(c.params[0])
            if (c.read(SetFavoriteRequest.serializer()).isFavorite) u.favorites += r.seed.id else u.favorites -= r.seed.id
            empty()
        }
        post("api/item/v7/{itemId}") { c ->
            val r = itemOr404(c.params[0]).takeIf { state.visibleTo(c.me(), it) } ?: fail(404, "ITEM_NOT_FOUND")
            ok(Item.serializer(), item(r, c.user, c.read(ItemRequest.serializer()).origin))
        }
        post("api/store/v4/{storeId}") { c ->
            val u = c.me()
            val s = state.stores[c.params[0]]?.takeIf { it.unlockCode == null || it.id in u.unlockedStores } ?: fail(404, "STORE_NOT_FOUND")
            val origin = c.read(StoreRequest.serializer()).origin
            ok(StoreInformation.serializer(), storeInfo(s, origin, state.items.values.filter { it.store === s }.map { item(it, u, origin) }))
        }
        post("api/map/v1/listAllBusinessLocationPicker") { c ->
            c.me()
            // Hidden stores are left off the map, unlocked or not.
            ok(StoreLocationListResult.serializer(), StoreLocationListResult(state.seed.stores.filter { it.unlockCode == null }.map { LatLngInfo(it.latitude, it.longitude) }))
        }
        post("api/location/v1/search") { c ->
            c.me()
            val q = c.read(LocationRequest.serializer()).query?.trim()?.lowercase().orEmpty()
            val places = state.seed.places.map { it.name to LatLngInfo(it.latitude, it.longitude) } +
                state.seed.stores.filter { it.unlockCode == null }.map { "${it.address}, ${it.city}" to LatLngInfo(it.latitude, it.longitude) }
            // A plain substring match on place names and visible store addresses; an empty query
            // finds nothing and every hit scores 1.0.
            val hits = if (q.isEmpty()) emptyList() else places.filter { it.first.lowercase().contains(q) }
            ok(SearchLocationResponse.serializer(), SearchLocationResponse(hits.map { Locations(1.0, it.first, it.second) }))
        }
        post("api/location/v1/lookup") { c ->
            c.me()
            val g = c.read(GeoLocation.serializer())
            // Answers the nearest seeded place by name, however far; with no places the name is
            // null.
            val near = state.seed.places.minByOrNull { state.distanceKm(g.latitude, g.longitude, it.latitude, it.longitude) }
            ok(ReverseLookupResponse.serializer(), ReverseLookupResponse(near?.name))
        }
        post("api/selsavio/v2/unlock") { c ->
            val u = c.me()
            val req = c.read(UnlockHiddenStoreRequest.serializer())
            val s = state.seed.stores.firstOrNull { it.unlockCode != null && it.unlockCode.equals(req.code?.trim(), true) }
            val result = when {
                s == null -> "NOT_FOUND"
                s.id in u.unlockedStores -> "ALREADY_UNLOCKED"
                else -> { u.unlockedStores += s.id; "OK" }
            }
            ok(UnlockSelsaVioResponse.serializer(), UnlockSelsaVioResponse(result))
        }
        post("api/selsavio/v2/remove") { c ->
            val removed = c.me().unlockedStores.remove(c.read(RemoveHiddenStoreRequest.serializer()).storeId)
            ok(RemoveSelsaVioResponse.serializer(), RemoveSelsaVioResponse(if (removed) "SUCCESS" else "NOT_FOUND"))
        }
        post("api/discover/v1/") { c ->
            val u = c.me()
            val r = c.read(DiscoverAllBucketsRequest.serializer())
            // Candidates leave out every hidden item, even for a user who unlocked its store; only
            // the favourites bucket reads all items.
            val candidates = nearby(u, r.origin, r.radius).filter { !it.hidden }
            val buckets = ArrayList<DiscoverBucket>()
            for (sb in r.supportedBuckets) for (d in sb.displayTypes.orEmpty()) {
                if (sb.type == "ITEM" && d == DisplayType.CATEGORY) buckets += categoryBuckets(u, candidates, r.origin)
                else bucket(sb.type ?: continue, d.name, u, candidates, r.origin)?.let { buckets += it }
            }
            val status = when {
                candidates.isEmpty() -> "NOTHING_NEARBY"
                candidates.all { it.available == 0 } -> "SOLD_OUT"
                else -> "AVAILABLE"
            }
            ok(DiscoverAllBucketsResponse.serializer(), DiscoverAllBucketsResponse(status, buckets))
        }
        post("api/discover/v1/bucket") { c ->
            val u = c.me()
            val r = c.read(DiscoverSingleBucketRequest.serializer())
            val type = r.bucketType?.type ?: fail(400, "BUCKET_TYPE_MISSING")
            val display = r.bucketType.displayType?.toString() ?: fail(400, "BUCKET_TYPE_MISSING")
            val b = bucket(type, display, u, nearby(u, r.origin, r.radius).filter { !it.hidden }, r.origin)
                ?: DiscoverBucket(type, display, display, items = ArrayList())
            // Paging cuts only the items, and its page is 0-based, unlike the item list.
            r.paging?.let { p -> b.items?.let { b.items = ArrayList(it.page(p.page, p.size)) } }
            ok(DiscoverSingleBucketResponse.serializer(), DiscoverSingleBucketResponse(b))
        }
        post("api/tracking/v1/events") { c -> c.me(); state.trackingEvents += c.read(TrackingEventsRequest.serializer()); empty() }
        post("api/tracking/v1/anonymousEvents", auth = false) { c -> state.trackingEvents += c.read(ConsentScreenEventRequest.serializer()); empty() }

        // orders and payments
        post("api/order/v6/create/{itemId}") { c ->
            val u = c.me()
            val r = itemOr404(c.params[0]).takeIf { state.visibleTo(u, it) } ?: fail(404, "ITEM_NOT_FOUND")
            val n = c.read(CreateOrderRequest.serializer()).itemCount
            val st = when {
                !state.now().isBefore(state.pickupEnd(r)) -> CreateOrderState.SALE_CLOSED
                r.available == 0 -> CreateOrderState.SOLD_OUT
                n < 1 -> CreateOrderState.INSUFFICIENT_STOCK
                n > r.available -> CreateOrderState.INSUFFICIENT_STOCK
                else -> null
            }
            if (st != null) ok(CreateOrderResponse.serializer(), CreateOrderResponse(st, null))
            else ok(CreateOrderResponse.serializer(), CreateOrderResponse(CreateOrderState.SUCCESS, order(state.reserve(u, r, n)!!)))
        }
        post("api/order/v6/active") { c ->
            val u = c.me()
            c.read(ListActiveOrdersRequest.serializer())
            state.orders.values.forEach { settle(it) }
            ok(OrderListResult.serializer(), orderList(state.orders.values.filter { it.userId == u.id && it.status == OrderStatus.PAID }, null))
        }
        post("api/order/v6/inactive") { c ->
            val u = c.me()
            val list = state.orders.values.filter { it.userId == u.id && paid(it) && it.status != OrderStatus.PAID }.reversed()
            ok(OrderListResult.serializer(), orderList(list, c.read(ListOrdersRequest.serializer())))
        }
        post("api/order/v6/{orderId}/abort") { c ->
            val o = myOrder(c, c.params[0])
            c.read(CancelOrderRequest.serializer())
            val s = when (o.status) {
                OrderStatus.ABORTED -> AbortState.ALREADY_ABORTED
                // An order waiting for additional authorization can still be aborted; one whose
                // payment was authorized or captured cannot.
                OrderStatus.RESERVED, OrderStatus.FAILED, OrderStatus.PAYMENT_PENDING ->
                    if (o.paymentState == "AUTHORIZED" || o.paymentState == "CAPTURED") AbortState.CANNOT_ABORT_PAID_ORDER
                    else { state.release(o, OrderStatus.ABORTED); AbortState.SUCCESS }
                else -> AbortState.CANNOT_ABORT_PAID_ORDER
            }
            ok(AbortOrderResponse.serializer(), AbortOrderResponse(s))
        }
        post("api/order/v6/{orderId}/cancel") { c ->
            val o = myOrder(c, c.params[0])
            c.read(CancelOrderRequest.serializer())
            settle(o)
            val s = when {
                o.status == OrderStatus.CANCELLED || o.status == OrderStatus.ABORTED -> CancelOrderState.ALREADY_CANCELLED
                o.status != OrderStatus.PAID || !state.now().isBefore(state.pickupStart(o.item)) -> CancelOrderState.CANCEL_DEADLINE_EXCEEDED
                else -> { state.release(o, OrderStatus.CANCELLED); CancelOrderState.SUCCESS }
            }
            ok(CancelOrderResponse.serializer(), CancelOrderResponse(s))
        }
        post("api/order/v6/{orderId}/markNotCollected") { c ->
            val o = myOrder(c, c.params[0])
            settle(o)
            // No time check, and the bags are not returned to stock.
            if (o.status != OrderStatus.PAID && o.status != OrderStatus.REDEEMED) fail(409, "NOT_ALLOWED")
            o.status = OrderStatus.NOT_COLLECTED
            empty()
        }
        post("api/order/v6/{orderId}/pay") { c ->
            val o = myOrder(c, c.params[0])
            // The payment outcome comes only from the billing hooks; of the authorization, only
            // savePaymentMethod and cardIdentifier are read.
            val auth = c.read(CreatePaymentRequest.serializer()).authorization
            if (o.status != OrderStatus.RESERVED && o.status != OrderStatus.FAILED) fail(409, "ORDER_NOT_PAYABLE")
            o.paymentId = o.paymentId ?: state.newId("p")
            when {
                !state.billing.approves(o.id) -> { o.paymentState = "FAILED"; o.failureReason = "REFUSED"; o.status = OrderStatus.FAILED }
                o.id in state.billing.challengeOrders -> { o.paymentState = "ADDITIONAL_AUTHORIZATION_REQUIRED"; o.status = OrderStatus.PAYMENT_PENDING }
                else -> { o.paymentState = "AUTHORIZED"; o.failureReason = null; o.status = OrderStatus.PAYMENT_PENDING }
            }
            if (o.paymentState != "FAILED" && auth.authorizationPayload.savePaymentMethod) {
                // Without a card identifier the saved card is named after the payment, e.g.
                // card-p3.
                state.users[o.userId]?.savedCards?.add(auth.authorizationPayload.cardIdentifier ?: "card-${o.paymentId}")
            }
            ok(PaymentResponse.serializer(), payment(o))
        }
        post("api/payment/v3/{paymentId}/additionalAuthorization") { c ->
            val o = state.orders.values.firstOrNull { it.paymentId == c.params[0] && it.userId == c.me().id } ?: fail(404, "PAYMENT_NOT_FOUND")
            c.read(AdditionalAuthRequest.serializer())
            if (o.paymentState != "ADDITIONAL_AUTHORIZATION_REQUIRED") fail(409, "NO_AUTHORIZATION_PENDING")
            state.billing.challengeOrders -= o.id
            // Approval is checked again here; the order leaves challengeOrders, so paying it anew
            // after a failure asks for no challenge.
            if (state.billing.approves(o.id)) o.paymentState = "AUTHORIZED"
            else { o.paymentState = "FAILED"; o.failureReason = "REFUSED"; o.status = OrderStatus.FAILED }
            ok(PaymentResponse.serializer(), payment(o))
        }
        post("api/payment/v3/{paymentId}/biometrics") { c ->
            val u = c.me()
            state.orders.values.firstOrNull { it.paymentId == c.params[0] && it.userId == u.id } ?: fail(404, "PAYMENT_NOT_FOUND")
            ok(BiometricsResponse.serializer(), BiometricsResponse(u.savedCards.lastOrNull()))
        }
        post("api/payment/v3/{paymentId}") { c ->
            val o = state.orders.values.firstOrNull { it.paymentId == c.params[0] && it.userId == c.me().id } ?: fail(404, "PAYMENT_NOT_FOUND")
            // The answer is built before settling, so the first look after authorization still
            // reports AUTHORIZED and the next reports CAPTURED.
            val shown = payment(o)
            settle(o)
            ok(PaymentResponse.serializer(), shown)
        }
        registerCardKeyRoutes()
        post("api/order/v6/{orderId}/status") { c ->
            val o = myOrder(c, c.params[0]).also { settle(it) }
            ok(OrderInfo.serializer(), OrderInfo(o.id, infoState(o)))
        }
        post("api/order/v6/{orderId}/redeem") { c ->
            val o = myOrder(c, c.params[0]).also { settle(it) }
            val now = state.now()
            val s = when {
                o.status == OrderStatus.REDEEMED -> RedeemState.ALREADY_REDEEMED
                o.status != OrderStatus.PAID -> RedeemState.NOT_REDEEMABLE
                now.isBefore(state.pickupStart(o.item)) || !now.isBefore(state.pickupEnd(o.item)) -> RedeemState.OUTSIDE_REDEEM_PERIOD
                else -> { o.status = OrderStatus.REDEEMED; o.redeemedAt = now; RedeemState.SUCCESS }
            }
            ok(RedeemResponse.serializer(), RedeemResponse(s))
        }
        post("api/order/v6/{orderId}/rate") { c ->
            val o = myOrder(c, c.params[0])
            val rating = c.read(OrderRatingItem.serializer())
            if (o.status != OrderStatus.REDEEMED && o.status != OrderStatus.NOT_COLLECTED) fail(409, "NOT_RATEABLE")
            if (rating.overall.score !in 1..5) fail(400, "INVALID_RATING")
            o.rating = rating
            empty()
        }
        post("api/order/v6/{orderId}/wouldBuyAgain") { c ->
            val o = myOrder(c, c.params[0])
            if (!paid(o)) fail(409, "NOT_ALLOWED")
            o.wouldBuyAgain = c.read(WouldBuyAgainRequest.serializer()).wouldBuyAgain
            empty()
        }
        post("api/order/v6/{receiptId}/sendOrderConfirmedEmail") { c ->
            val o = myOrder(c, c.params[0])
            if (!paid(o)) fail(409, "NOT_PAID")
            // Defaults to the account's address; each send is appended and the last one becomes
            // the order's confirmation email.
            o.confirmationEmailsTo += c.read(OrderConfirmedEmailRequest.serializer()).email ?: c.me().email
            empty()
        }
        post("api/order/v6/{orderId}") { c ->
            val o = myOrder(c, c.params[0]).also { settle(it) }
            // OrderResult carries the full order under "order" (a private field the app reads as .order).
            val head = json.encodeToJsonElement(OrderResult.serializer(), OrderResult(o.id, infoState(o))) as JsonObject
            Reply(200, JsonObject(head + ("order" to json.encodeToJsonElement(Order.serializer(), order(o)))).toString())
        }
        post("api/impact/v1/{mobile_user_id}/orderlist") { c ->
            val u = c.ownPath(c.params[0])
            ok(OrderListResult.serializer(), orderList(state.orders.values.filter { it.userId == u.id && paid(it) }.reversed(), c.read(ListOrdersRequest.serializer())))
        }
        post("api/impact/v1/{mobile_user_id}/updateHasClickedOnImpactPrompt") { c ->
            c.ownPath(c.params[0]).impactPromptClicked = c.read(Impact.serializer()).hasClickedOnImpactPrompt
            empty()
        }
        post("api/impact/v1/{mobile_user_id}") { c ->
            val u = c.ownPath(c.params[0])
            // A bag counts as saved once its payment is authorised (the app asks right after paying, before capture).
            val bags = state.orders.values.filter { it.userId == u.id && (it.status == OrderStatus.PAID || it.status == OrderStatus.REDEEMED ||
                (it.status == OrderStatus.PAYMENT_PENDING && it.paymentState == "AUTHORIZED")) }.sumOf { it.quantity }
            ok(Impact.serializer(), Impact(bags, u.impactPromptClicked))
        }
        post("api/paymentMethod/v1/item/{itemId}") { c ->
            val u = c.me()
            itemOr404(c.params[0])
            val req = c.read(PaymentMethodsRequest.serializer())
            // Type names that match no PaymentType are dropped.
            val offered = req.supportedTypes.flatMap { t -> t.payment_types.mapNotNull { n -> PaymentType.entries.firstOrNull { it.name == n }?.let { t.provider to it } } }
                .filter { it.second != PaymentType.VOUCHER && it.second != PaymentType.FAKE_DOOR }
                .filter { it.second != PaymentType.GOOGLEPAY }   // Google Pay needs an Adyen payload and Play services
                .distinctBy { it.second }   // each payment type under one provider (the first the app lists), as a backend offers it
            // provider_type as the app reads it: adyenPaymentMethod / adyenSavedPaymentMethod (PaymentMethodShowListener),
            // with the method as Adyen describes it in adyen_payload (ErrorReporter.toPaymentMethod).
            val methods = u.savedCards.map { PaymentMethods("ADYEN", "adyenSavedPaymentMethod", PaymentType.CREDITCARD, "•••• ${it.takeLast(4)}", it, CardStatus.ACTIVE,
                    adyenPayload = """{"id":"$it","type":"scheme","name":"Card","brand":"visa","lastFour":"${it.takeLast(4)}","supportedShopperInteractions":["Ecommerce"]}""") } +
                offered.map { PaymentMethods(it.first, if (it.first == "ADYEN") "adyenPaymentMethod" else "braintreePaymentMethod", it.second,
                    cardStatus = CardStatus.ACTIVE, adyenPayload = if (it.first == "ADYEN") adyenMethod(it.second) else null) }
            // Saved cards are listed before the offered types, each labelled by the last four
            // characters of its token, with its brand fixed to visa.
            ok(PaymentMethodsReponse.serializer(), PaymentMethodsReponse(ArrayList(methods)))
        }
        post("api/paymentMethod/v1/") { c ->
            val u = c.me()
            c.read(PaymentMethodsRequest.serializer())
            ok(PaymentMethodsReponse.serializer(), PaymentMethodsReponse(ArrayList(u.savedCards.map {
                PaymentMethods("ADYEN", "ADYEN", PaymentType.CREDITCARD, "•••• ${it.takeLast(4)}", it, CardStatus.ACTIVE)
            })))
        }
        post("api/paymentMethod/v1/savedpaymentmethod/delete") { c ->
            val u = c.me()
            val removed = u.savedCards.remove(c.read(DeleteCardRequest.serializer()).cardIdentifier)
            ok(DeleteCardResponse.serializer(), DeleteCardResponse(if (removed) "SUCCESS" else "NOT_FOUND"))
        }

        // vouchers
        post("api/voucher/v3/") { c ->
            val u = c.me()
            c.read(VoucherListRequest.serializer())
            // Every voucher the user added is listed as ACTIVE.
            ok(VoucherList.serializer(), VoucherList(ArrayList(u.voucherIds.mapNotNull { state.vouchersById[it] }.map { Voucher(it.id, it.name, VoucherState.ACTIVE) })))
        }
        post("api/voucher/v3/add") { c ->
            val u = c.me()
            val v = state.vouchersByCode[c.read(AddVoucherRequest.serializer()).voucherCode?.trim()?.uppercase() ?: ""]
            val s = when {
                v == null -> AddVoucherState.NOT_VALID
                // Adding a code the user already has answers USER_NOT_ELIGIBLE.
                v.id in u.voucherIds -> AddVoucherState.USER_NOT_ELIGIBLE
                else -> { u.voucherIds += v.id; AddVoucherState.OK }
            }
            ok(AddVoucherResponse.serializer(), AddVoucherResponse(s, if (s == AddVoucherState.OK) voucherDetails(v!!, u) else null))
        }
        post("api/voucher/v3/{voucherId}/storeFilterList") { c ->
            val u = c.me()
            c.read(VoucherFilterRequest.serializer())
            val v = state.vouchersById[c.params[0]]?.takeIf { it.id in u.voucherIds } ?: fail(404, "VOUCHER_NOT_FOUND")
            ok(VoucherFilterResponse.serializer(), VoucherFilterResponse(v.storeIds.mapNotNull { state.stores[it] }.map { FilteredStore(it.id, it.name) }.toTypedArray(), null))
        }
        post("api/voucher/v3/{voucherId}") { c ->
            val u = c.me()
            c.read(VoucherDetailRequest.serializer())
            val v = state.vouchersById[c.params[0]]?.takeIf { it.id in u.voucherIds } ?: fail(404, "VOUCHER_NOT_FOUND")
            ok(VoucherDetails.serializer(), voucherDetails(v, u))
        }

        // support
        post("api/support/v1/uploading/files") { c ->
            c.me()
            val boundary = c.exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            if (boundary.isNullOrEmpty()) fail(400, "NOT_MULTIPART")
            val ids = c.body.split("--$boundary").filter { it.contains("Content-Disposition") }.map { part ->
                val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)
                // The body was decoded as ISO-8859-1, one char per byte, so this length is the
                // file's size in bytes; ids count every upload of the run, so the third file is
                // f3.
                state.uploads += name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").length
                "f${state.uploads.size}"
            }
            if (ids.isEmpty()) fail(400, "NO_FILES")
            ok(SupportPictureUploadResponse.serializer(), SupportPictureUploadResponse(ids))
        }
        post("api/support/v2/consumer/") { c ->
            val req = c.read(ConsumerSupportRequest.serializer())
            val t = Ticket(c.me().id, "consumer", req)
            // A ticket about a paid bag the user could not collect is offered an automatic refund.
            val orderId = (json.parseToJsonElement(c.body) as? JsonObject)?.get("order_id")?.let { (it as? JsonPrimitive)?.contentOrNull }
            val o = orderId?.let { state.orders[it] }?.takeIf { it.userId == c.me().id && it.status == OrderStatus.NOT_COLLECTED }
            // A not-collected order gets at most one refund offer, however many tickets name it.
            if (o != null && state.tickets.none { it.refundingUuid != null && it.orderId == o.id }) {
                t.refundingUuid = state.secret(); t.orderId = o.id
            }
            state.tickets += t
            ok(ConsumerSupportResponse.serializer(), ConsumerSupportResponse(t.refundingUuid))
        }
        post("api/support/v2/consumer/refund/choice") { c ->
            val req = c.read(ConsumerRefundChoiceRequest.serializer())
            val t = state.tickets.firstOrNull { it.userId == c.me().id && it.refundingUuid == req.refundingUuid } ?: fail(404, "REFUND_NOT_FOUND")
            if (t.refundChoice != null) fail(409, "ALREADY_CHOSEN")
            t.refundChoice = req.refundType.name
            val o = state.orders[t.orderId ?: ""]
            // Only ORIGINAL_PAYMENT cancels the order; its bags are not returned to stock.
            if (o != null && req.refundType == RefundType.ORIGINAL_PAYMENT) { o.status = OrderStatus.CANCELLED; o.cancelledAt = state.now() }
            empty()
        }
        post("api/selfonboarding/v1/selfonboard") { c ->
            val r = c.read(SelfOnboardRequest.serializer())
            if (r.userId != c.me().id) fail(403, "FORBIDDEN")
            // Beyond the user id, only store name and country are checked; the signup is kept as
            // sent.
            if (r.storeName.isNullOrBlank() || r.countryId.isNullOrBlank()) fail(400, "MISSING_FIELDS")
            state.storeSignups += r
            c.me().storeName = r.storeName   // a store owner: business user with a My Store page
            empty()
        }
        post("api/support/v1/business/") { c ->
            state.tickets += Ticket(c.me().id, "business", c.read(BusinessSupportRequest.serializer()))
            empty()
        }

        // the debug server picker's list (each seeded environment is this stand-in) and the web pages the settings name
        get("env/v1/list.json") { ok(EnvironmentListResult.serializer(), EnvironmentListResult(state.seed.environments.map { Server(it.name, url, it.production) })) }
        // Each page is a bare HTML heading made of its path's placeholder values.
        val page = { c: Call -> Reply(200, "<html><body><h1>${c.params.joinToString(" ")}</h1></body></html>", "text/html; charset=utf-8") }
        get("web/{page}", page)
        get("web/{page}/{id}", page)
    }
}

/** Starts the stand-in on 127.0.0.1:args[0] (default 8080), seeded from args[1] (default stubs/server/seed.json). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val stub = BackendStub(BackendState.fromResource(args.getOrNull(1)), port).start()
    println("Stand-in backend API listening on ${stub.url}")
}
