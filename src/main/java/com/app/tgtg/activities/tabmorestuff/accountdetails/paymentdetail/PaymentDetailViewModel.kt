package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.voucher.Voucher
import app.database.DataSource
import livedata.EventLiveData
import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import app.discover.VoucherRepository
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import network.isHttpErrorWithCode
import java.net.HttpURLConnection

/**
 * Holds the screen state so it survives configuration changes; the activity only observes it.
 */
class PaymentDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must be assigned before any call to getVouchers or getPaymentMethods, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: DataSource

    val vouchers by lazy { MutableLiveData<Array<Voucher>>() }
    val toastEvents by lazy { EventLiveData<Pair<Boolean, Int>>() }
    val dialogEvents by lazy { EventLiveData<Pair<Boolean, Int>>() }

    val paymentMethods = MutableLiveData<ArrayList<PaymentMethods>>()

    /** The local store of the saved cards' biometric tokens. */
    val biometrics: DataSource get() = repository

    /** The user's vouchers (all states); an answer without a list gives none. */
    suspend fun getVouchers(): Array<Voucher> =
        VoucherRepository(ApiClient.getInstance().apiService, UserSession.instance)
            .getVoucherList().vouchers?.toTypedArray() ?: emptyArray()

    /**
     * The user's saved payment methods; on a 401 the token is refreshed once and the call retried.
     * An answer without a list gives an empty one.
     */
    suspend fun getPaymentMethods(request: PaymentMethodsRequest): ArrayList<PaymentMethods> {
        TokenUtil.validateToken()
        val response = try {
            ApiClient.getInstance().apiService.getPaymentMethods(request)
        } catch (e: Exception) {
            if (e.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED) && TokenUtil.refreshToken()) {
                ApiClient.getInstance().apiService.getPaymentMethods(request)
            } else {
                throw e
            }
        }
        return response.paymentMethods ?: ArrayList()
    }
}
