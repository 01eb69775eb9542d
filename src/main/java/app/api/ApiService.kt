/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods turn into
 * requests against a base URL set wherever the service is built. Every method is a POST except
 * getEnvironmentList, which is a GET to a full URL. Most methods are suspend functions: a non-2xx
 * status throws, and the body is converted to the declared type. Methods that return Response<T>
 * hand back the status and body without throwing, so the caller must check them. The four
 * non-suspend methods return an RxJava Single, which needs an RxJava call adapter registered with
 * Retrofit.
 */
package app.api

import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.solbenia.response.RemoveSelsaVioResponse
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsReponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.store.requests.StoreRequest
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
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList

import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {

    /**
     * Like most auth calls, this posts a request body that the configured converter serializes. It
     * returns the decoded body, or throws an HttpException when the status is not 2xx.
     */
    @POST("api/auth/v3/signUpByEmail")
    suspend fun signUpByEmail(@Body data: SignUpByEmailRequest): EmailSignupResponse

    @POST("api/auth/v3/loginByThirdParty")
    suspend fun loginByThirdParty(@Body data: LoginByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/signUpByThirdParty")
    suspend fun signUpByThirdParty(@Body date: SignUpByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/authByEmail")
    suspend fun authByEmail(@Body data: EmailAuthenticateRequest): EmailAuthenticateResponse

    /**
     * encoded = true puts the token into the path exactly as given, without percent-encoding. The
     * caller must pass an already-encoded value, and a '/' inside it would add a path segment.
     * Returning Response<ResponseBody> lets the caller read the status code, since a failed
     * confirmation does not throw.
     */
    @POST("api/user/v1/confirmEmail/{token}")
    suspend fun confirmEmail(@Path(value = "token", encoded = true) token: String): Response<ResponseBody>

    @POST("api/auth/v3/authByRequestPin")
    suspend fun authByRequestPin(@Body data: AuthByRequestPinRequest): LoginResponse

    @POST("api/auth/v3/authByRequestToken")
    suspend fun authByRequestToken(@Body data: AuthByRequestTokenRequest): LoginResponse

    /**
     * This is the only auth call wrapped in Response, so the caller gets every status code without
     * an exception. On a non-2xx status, body() is null and the error body holds the payload.
     */
    @POST("api/auth/v3/authByRequestPollingId")
    suspend fun authByRequestPollingId(@Body data: AuthByRequestPollingIdRequest): Response<LoginResponse>

    @POST("api/auth/v3/loginByDirectWebToAppLoginToken")
    suspend fun loginByDirectWebToApp(@Body data: DirectWebToAppLoginRequest): LoginResponse

    /**
     * The suspend form of the token refresh. It returns Response so that a rejected refresh can be
     * told apart from a network failure, which still throws.
     */
    @POST("api/auth/v3/token/refresh")
    suspend fun refreshToken(@Body refreshToken: RefreshToken): Response<RefreshTokenResult>

    /**
     * This posts to the same endpoint as refreshToken, but it is a plain function returning a
     * Single. It can be used where no coroutine is available, and the request only runs on
     * subscription. The status is still wrapped in Response, so HTTP errors arrive as values
     * rather than as onError.
     */
    @POST("api/auth/v3/token/refresh")
    fun refreshTokenCall(@Body refreshToken: RefreshToken): Single<Response<RefreshTokenResult>>


    @POST("api/user/v1/")
    suspend fun getUser(): UserData

    @POST("api/user/v1/update")
    suspend fun updateUser(@Body data: UserData): UserData

    /**
     * userId is inserted unencoded, as with the other encoded = true paths. The read and the
     * update differ only by the trailing update segment.
     */
    @POST("api/itempreferences/v1/{userId}/")
    suspend fun getUserItemPreferences(@Path("userId", encoded = true) userId: String): UserItemPreferences

    @POST("api/itempreferences/v1/{userId}/update")
    suspend fun updateUserItemPreferences(@Path("userId", encoded = true) userId: String,
                                          @Body data: UserItemPreferences): UserItemPreferences

    @POST("api/item/v7/")
    suspend fun listItems(@Body request: ListItemRequest): ListItemResponse

    @POST("api/item/v7/{itemId}")
    suspend fun getItem(@Path("itemId", encoded = true) itemId: String, @Body request: ItemRequest): Item

    /**
     * Wrapped in Response, so a non-2xx status does not throw. In that case body() is null rather
     * than an empty list.
     */
    @POST("api/item/v7/{itemId}/getPriceCalculations")
    suspend fun getPriceCalculations(@Path("itemId", encoded = true) itemId: String, @Body request: GetPriceCalculationsRequest): Response<List<PriceCalculation>>

    @POST("api/store/v4/{storeId}")
    suspend fun getStore(@Path("storeId", encoded = true) storeId: String, @Body request: StoreRequest): StoreInformation

    @POST("api/location/v1/search")
    suspend fun searchLocation(@Body locationRequest: LocationRequest): SearchLocationResponse

    /**
     * The itemId in the path picks what is ordered, and CreateOrderRequest carries the rest. Any
     * later pay, abort, cancel or status call uses the order id returned by the server, not this
     * item id.
     */
    @POST("api/order/v6/create/{itemId}")
    suspend fun createOrder(@Path("itemId", encoded = true) itemId: String,
                            @Body createOrder: CreateOrderRequest): CreateOrderResponse

    @POST("api/item/v7/{itemId}/setFavorite")
    suspend fun setFavorite(@Path("itemId", encoded = true) itemId: String,
                            @Body data: SetFavoriteRequest): ResponseBody

    /**
     * This POST has no body, so Retrofit sends an empty one. The same holds for
     * markOrderNotCollected, redeemOrder, getOrderStatus, getPayment and getBiometrics.
     */
    @POST("api/order/v6/{orderId}")
    suspend fun getOrder(@Path("orderId", encoded = true) orderId: String): OrderResult

    @POST("api/order/v6/active")
    suspend fun listActiveOrders(@Body request: ListActiveOrdersRequest): OrderListResult

    @POST("api/order/v6/inactive")
    suspend fun listInactiveOrders(@Body request: ListOrdersRequest): OrderListResult

    /**
     * abortOrder and cancelOrder send the same CancelOrderRequest body type but hit different path
     * segments. They also decode into different response types.
     */
    @POST("api/order/v6/{orderId}/abort")
    suspend fun abortOrder(@Path("orderId", encoded = true) orderId: String,
                           @Body cancelOrderRequest: CancelOrderRequest): AbortOrderResponse

    @POST("api/order/v6/{orderId}/cancel")
    suspend fun cancelOrder(@Path("orderId", encoded = true) orderId: String,
                            @Body cancelOrderRequest: CancelOrderRequest): CancelOrderResponse

    @POST("api/order/v6/{orderId}/markNotCollected")
    suspend fun markOrderNotCollected(@Path("orderId", encoded = true) orderId: String): ResponseBody

    @POST("api/order/v6/{orderId}/pay")
    suspend fun payOrder(@Path("orderId", encoded = true) orderId: String,
                         @Body createPayment: CreatePaymentRequest): PaymentResponse

    @POST("api/payment/v3/{paymentId}")
    suspend fun getPayment(@Path("paymentId", encoded = true) paymentId: String): PaymentResponse

    @POST("api/payment/v3/{paymentId}/additionalAuthorization")
    suspend fun additionalAuthorization(@Path("paymentId", encoded = true) paymentId: String,
                                        @Body extraAuth: AdditionalAuthRequest): PaymentResponse

    @POST("api/order/v6/{orderId}/redeem")
    suspend fun redeemOrder(@Path("orderId", encoded = true) orderId: String): RedeemResponse

    @POST("api/order/v6/{orderId}/status")
    suspend fun getOrderStatus(@Path("orderId", encoded = true) orderId: String): OrderInfo

    @POST("api/order/v6/{orderId}/wouldBuyAgain")
    suspend fun wouldBuyAgain(@Path("orderId", encoded = true) orderId: String,
                              @Body wouldBuyAgainRequest: WouldBuyAgainRequest): ResponseBody

    /**
     * Unlike its neighbours, this call is keyed by receiptId rather than orderId. Still, the value
     * goes into the same api/order/v6/{…} path position.
     */
    @POST("api/order/v6/{receiptId}/sendOrderConfirmedEmail")
    suspend fun sendOrderConfirmedEmail(@Path("receiptId", encoded = true) receiptId: String,
                                        @Body data: OrderConfirmedEmailRequest): ResponseBody

    /**
     * Wrapped in Response, so a rejected rating returns its status instead of throwing.
     */
    @POST("api/order/v6/{orderId}/rate")
    suspend fun rateOrder(@Path("orderId", encoded = true) orderId: String,
                          @Body orderRating: OrderRatingItem): Response<ResponseBody>


    @POST("api/paymentMethod/v1/item/{itemId}")
    suspend fun getPaymentMethodsForItem(@Path("itemId", encoded = true) itemId: String,
                                         @Body data: PaymentMethodsRequest): PaymentMethodsReponse

    @POST("api/paymentMethod/v1/")
    suspend fun getPaymentMethods(@Body data: PaymentMethodsRequest): PaymentMethodsReponse

    @POST("api/paymentMethod/v1/savedpaymentmethod/delete")
    suspend fun deleteSavedCard(@Body deleteCardRequest: DeleteCardRequest): DeleteCardResponse

    @POST("api/tracking/v1/events")
    suspend fun sendTrackingEvents(@Body request: TrackingEventsRequest): ResponseBody

    /**
     * This call and getAppSettings are the only methods that add the header withoutAuthorization:
     * true. Every other request goes out without it.
     */
    @Headers("withoutAuthorization: true")
    @POST("api/tracking/v1/anonymousEvents")
    suspend fun sendAnonymousTrackingEvents(@Body request: ConsentScreenEventRequest): ResponseBody


    @POST("api/payment/v3/{paymentId}/biometrics")
    suspend fun getBiometrics(@Path("paymentId", encoded = true) paymentId: String): BiometricsResponse

    @POST("api/support/v2/consumer/refund/choice")
    suspend fun requestConsumerRefundChoice(@Body request: ConsumerRefundChoiceRequest): ResponseBody

    @POST("api/support/v2/consumer/")
    suspend fun submitConsumerSupportRequest(@Body request: ConsumerSupportRequest): ConsumerSupportResponse

    @Multipart
    @POST("api/support/v1/uploading/files")
    suspend fun uploadSupportPictures(@Part imageFile: List<MultipartBody.Part>): SupportPictureUploadResponse

    @POST("api/support/v1/business/")
    suspend fun submitBusinessSupportRequest(@Body
                                    request: BusinessSupportRequest): ResponseBody

    @POST("api/selsavio/v2/remove")
    suspend fun removeSelsaVio(@Body request: RemoveHiddenStoreRequest): RemoveSelsaVioResponse

    /**
     * Not a suspend function, so the request only runs when the returned Single is used.
     */
    @POST("api/selsavio/v2/unlock")
    fun unlockSelsaVio(@Body request: UnlockHiddenStoreRequest): Single<UnlockSelsaVioResponse>

    /**
     * Carries the withoutAuthorization header and takes no body, so the request sends an empty
     * POST body.
     */
    @Headers("withoutAuthorization: true")
    @POST("api/app/v1/app_settings")
    suspend fun getAppSettings(): AppSettings

    @POST("api/app/v1/user_settings")
    suspend fun getUserSettings(): UserSettings


    /**
     * The only settings-area call wrapped in Response. The caller must check isSuccessful itself,
     * because failures do not throw.
     */
    @POST("api/app/v1/savePushToken")
    suspend fun savePushToken(@Body pushToken: PushToken): Response<ResponseBody>


    @POST("api/voucher/v3/")
    suspend fun listVouchers(@Body request: VoucherListRequest): VoucherList

    /**
     * Not a suspend function, so it can be called outside a coroutine, like unlockSelsaVio and
     * lookupLocation.
     */
    @POST("api/voucher/v3/add")
    fun addVoucher(@Body request: AddVoucherRequest): Single<AddVoucherResponse>

    @POST("api/voucher/v3/{voucherId}")
    suspend fun getVoucherDetails(@Path("voucherId", encoded = true) voucherId: String,
                                  @Body request: VoucherDetailRequest): VoucherDetails

    @POST("api/voucher/v3/{voucherId}/storeFilterList")
    suspend fun getVoucherStoreFilters(@Path("voucherId", encoded = true) voucherId: String,
                                       @Body request: VoucherFilterRequest): VoucherFilterResponse

    @POST("api/discover/v1/bucket")
    suspend fun discoverSingleBucket(@Body data: DiscoverSingleBucketRequest): DiscoverSingleBucketResponse

    @POST("api/discover/v1/")
    suspend fun discoverAllBuckets(@Body data: DiscoverAllBucketsRequest): DiscoverAllBucketsResponse


    /**
     * The user id is named mobile_user_id in all three impact paths.
     * updateHasClickedOnImpactPrompt posts a whole Impact object as its body.
     */
    @POST("api/impact/v1/{mobile_user_id}")
    suspend fun getImpact(@Path("mobile_user_id", encoded = true) userId: String): Impact

    @POST("api/impact/v1/{mobile_user_id}/orderlist")
    suspend fun listImpactOrders(@Path("mobile_user_id", encoded = true) userId: String,
                                 @Body request: ListOrdersRequest): OrderListResult

    @POST("api/impact/v1/{mobile_user_id}/updateHasClickedOnImpactPrompt")
    suspend fun updateHasClickedOnImpactPrompt(@Path("mobile_user_id", encoded = true) userId: String,
                                               @Body data: Impact): ResponseBody

    @POST("api/map/v1/listAllBusinessLocationPicker")
    suspend fun listAllBusinessLocations(): StoreLocationListResult

    /**
     * The third non-suspend method. The lookup runs on subscription, and HTTP errors reach the
     * Single as onError, since the result is not wrapped in Response.
     */
    @POST("api/location/v1/lookup")
    fun lookupLocation(@Body location: GeoLocation): Single<ReverseLookupResponse>


    @GET
    suspend fun getEnvironmentList(@Url url: String = ApiClient.environmentListUrl): EnvironmentListResult

    @POST("api/user/v1/resendWelcomeEmail")
    suspend fun resendWelcomeEmail(@Body resendWelcomeEmailRequest: ResendWelcomeEmailRequest): ResponseBody

    @POST("api/gdpr/v1/{userId}/exportUserData")
    suspend fun exportUserData(@Path("userId", encoded = true) userId: String,
                               @Body data: ExportUserRequest): ResponseBody

    @POST("api/gdpr/v1/{userId}/deleteUser")
    suspend fun deleteUser(@Path("userId", encoded = true) userId: String,
                           @Body data: DeleteUserRequest): ResponseBody

    /**
     * A suspend function with a Unit result: Retrofit discards the response body, and only a
     * non-2xx status or an I/O failure throws.
     */
    @POST("api/auth/v3/logout")
    suspend fun logout()

    /**
     * Returns the raw body only, so callers learn success from the absence of an exception.
     */
    @POST("api/selfonboarding/v1/selfonboard")
    suspend fun selfOnboard(@Body selfOnboardRequest: SelfOnboardRequest): ResponseBody
}
