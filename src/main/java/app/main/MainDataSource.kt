/*
 * Lists the data and device checks that MainPresenter reaches through its dataSource: user
 * settings, push token registration, email token confirmation, vouchers, orders, and the location
 * and notification state.
 */
package app.main

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import okhttp3.ResponseBody
import retrofit2.Response

interface MainDataSource{

	suspend fun getUserSettings(): UserSettings

	suspend fun registerPushToken(token: String): Response<ResponseBody>

	suspend fun updateUser(token: String): Response<ResponseBody>

	suspend fun getVoucherDetails(id: String): VoucherDetails

	/**
	 * Null means no token is available yet, and checkPushToken then returns without registering
	 * anything.
	 */
	suspend fun getPushToken(): String?

	fun isLocationEnabled(): Boolean

	suspend fun getOrders(): Pair<List<Order>, List<Order>>

	fun isNotificationsEnabled(): Boolean

	suspend fun getVouchers(): VoucherList
}
