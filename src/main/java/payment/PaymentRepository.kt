/*
 * Wraps the order and payment endpoints of the shared API client (cancelling, status lookups,
 * paying, extra authorization, biometric data) and reads stored card data from the data source.
 * Every network method follows one path: validate the token, take ApiClient.instance or create and
 * publish a logged-in client if none exists, then call the endpoint. An HTTP 401 triggers one
 * token refresh and exactly one repeat of the call. Any other error, or a failed refresh, rethrows
 * the original exception. ApiClient.instance is global state, so a client created by any method
 * here is the one every later call reuses.
 */
package payment

import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.DataSource
import app.database.PaymentHandler
import network.isHttpErrorWithCode
import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.response.BiometricsResponse

/**
 * Of the two constructor values, only api is used, and only by cardData. The network methods go
 * through ApiClient.instance instead.
 */
class PaymentRepository(val api: DataSource, val store: PaymentHandler) {
    /** The stored cards' data (the biodata table). */
    val cardDao get() = api

    /** The same repository, under the name the biometric payment reads stored card data with. */
    val service: PaymentRepository get() = this

    /** The encrypted data of the card stored for biometric payments under [cardIdentifier]; null if none. */
    suspend fun cardData(cardIdentifier: String?): String? = cardIdentifier?.let { api.fetchValue(it) }


    /**
     * Aborts order id by sending an empty CancelOrderRequest and returns the server's
     * AbortOrderResponse.
     */
    suspend fun cancelOrder(id: String): AbortOrderResponse {
        // This runs before the try block, so an exception thrown here is neither caught nor
        // retried.
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            // A client that has already been published is reused, so all callers share one
            // instance. A new one is built only when none exists yet.
            if (apiClient != null) {
                return apiClient.apiService.abortOrder(id, CancelOrderRequest())
            }

            // The new client is stored in ApiClient.instance before the request is sent, so it
            // stays published even if the call below fails.
            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.abortOrder(id, CancelOrderRequest())
        } catch (e: Exception) {
            // Only a 401 counts as an expired session. Network errors, other HTTP codes and all
            // other exceptions reach the caller unchanged.
            if (!isHttpErrorWithCode(e, 401)) throw e

            // Retry once after a successful token refresh
            if (!TokenUtil.refreshToken()) throw e

            // The client is read again here because the one from the try block is out of scope, so
            // the retry uses whatever instance is current after the refresh. This block is outside
            // the try, so any failure goes straight to the caller. Example: 401, refresh true,
            // then success returns the result; 401, refresh true, then 401 throws the second
            // exception.
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.abortOrder(id, CancelOrderRequest())
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.abortOrder(id, CancelOrderRequest())
        }
    }

    /**
     * Fetches the BiometricsResponse for id, using the same single refresh-and-retry rule as
     * cancelOrder.
     */
    suspend fun getBioData(id: String): BiometricsResponse {
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getBiometrics(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getBiometrics(id)
        } catch (e: Exception) {
            if (!isHttpErrorWithCode(e, 401)) throw e

            // If the refresh returns false, the caller gets the original 401 exception, not a new
            // error.
            if (!TokenUtil.refreshToken()) throw e

            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getBiometrics(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getBiometrics(id)
        }
    }

    /**
     * Looks up OrderInfo for order id, retried once only after a 401 followed by a successful
     * refresh.
     */
    suspend fun getOrderStatus(id: String): OrderInfo {
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getOrderStatus(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getOrderStatus(id)
        } catch (e: Exception) {
            if (!isHttpErrorWithCode(e, 401)) throw e

            if (!TokenUtil.refreshToken()) throw e

            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getOrderStatus(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getOrderStatus(id)
        }
    }

    /**
     * Returns the PaymentResponse from the getPayment endpoint for id, using the same validate,
     * call and single-retry steps.
     */
    suspend fun getPaymentStatus(id: String): PaymentResponse {
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getPayment(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getPayment(id)
        } catch (e: Exception) {
            if (!isHttpErrorWithCode(e, 401)) throw e

            if (!TokenUtil.refreshToken()) throw e

            var apiClient = ApiClient.instance

            if (apiClient != null) {
                return apiClient.apiService.getPayment(id)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            return apiClient.apiService.getPayment(id)
        }
    }

    /**
     * Builds an Authorization from the payload, the payment provider of paymentMethods and
     * providerToken. It wraps this in a CreatePaymentRequest and posts it to payOrder for order
     * id.
     */
    suspend fun payForOrder(id: String, authorizationPayload: AuthorizationPayload, paymentMethods: PaymentMethods, providerToken: String): PaymentResponse {
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                // paymentProvider must be non-null; if it is null, a NullPointerException is
                // thrown before any request is sent. Each branch rebuilds the request from the
                // same arguments, so a retry sends the same content.
                val authorization = Authorization(authorizationPayload, paymentMethods.paymentProvider!!, providerToken)
                val request = CreatePaymentRequest(authorization)
                return apiClient.apiService.payOrder(id, request)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            val authorization = Authorization(authorizationPayload, paymentMethods.paymentProvider!!, providerToken)
            val request = CreatePaymentRequest(authorization)
            return apiClient.apiService.payOrder(id, request)
        } catch (e: Exception) {
            if (!isHttpErrorWithCode(e, 401)) throw e

            if (!TokenUtil.refreshToken()) throw e

            var apiClient = ApiClient.instance

            if (apiClient != null) {
                // The retry uses a freshly built request, but its contents match the first attempt
                // because none of the inputs change between attempts.
                val authorization = Authorization(authorizationPayload, paymentMethods.paymentProvider!!, providerToken)
                val request = CreatePaymentRequest(authorization)
                return apiClient.apiService.payOrder(id, request)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            val authorization = Authorization(authorizationPayload, paymentMethods.paymentProvider!!, providerToken)
            val request = CreatePaymentRequest(authorization)
            return apiClient.apiService.payOrder(id, request)
        }
    }

    /**
     * Sends a further authorization step for orderId, pairing authorizationId with the new
     * payload, and returns the updated PaymentResponse.
     */
    suspend fun sendAdditionalAuthPayload(orderId: String, authorizationId: String,
                                          authorizationPayload: AuthorizationPayload): PaymentResponse {
        TokenUtil.validateToken()

        return try {
            var apiClient = ApiClient.instance

            if (apiClient != null) {
                // The request is built only after a client is available. This keeps the order of
                // steps the same as in payForOrder.
                val request = AdditionalAuthRequest(authorizationId, authorizationPayload)
                return apiClient.apiService.additionalAuthorization(orderId, request)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            val request = AdditionalAuthRequest(authorizationId, authorizationPayload)
            return apiClient.apiService.additionalAuthorization(orderId, request)
        } catch (e: Exception) {
            if (!isHttpErrorWithCode(e, 401)) throw e

            // A refresh is tried only once per call. A second 401 from the repeated request below
            // is not followed by another refresh.
            if (!TokenUtil.refreshToken()) throw e

            var apiClient = ApiClient.instance

            if (apiClient != null) {
                val request = AdditionalAuthRequest(authorizationId, authorizationPayload)
                return apiClient.apiService.additionalAuthorization(orderId, request)
            }

            apiClient = ApiClient(isLoggedIn = true).also {
                ApiClient.instance = it
            }

            val request = AdditionalAuthRequest(authorizationId, authorizationPayload)
            // This is the last attempt. Any exception it throws propagates to the caller.
            return apiClient.apiService.additionalAuthorization(orderId, request)
        }
    }
}
