/*
 * Implements MainDataSource by passing each call to a single collaborator. Network calls go to the
 * API service, the user repository, the voucher repository or the order gateway. Device state
 * comes from the location service and the notification manager, and the push token comes from
 * PlatformManager. The class holds no state of its own.
 */
package app.main

import androidx.core.app.NotificationManagerCompat
import app.database.LocationService
import app.database.PlatformManager
import app.discover.ApiServiceHolder
import app.discover.UserRepository
import app.discover.VoucherRepository
import app.obnedor.gateway.OrderGateway
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import okhttp3.ResponseBody
import retrofit2.Response

class MainDataSourceImpl(
	private val appRepository: ApiServiceHolder,
	private val userRepository: UserRepository,
	private val voucherRepository: VoucherRepository,
	private val locationManager: LocationService,
	private val orderRepository: OrderGateway,
	private val notificationManager: NotificationManagerCompat
) : MainDataSource{

	/**
	 * This is the same object MainPresenter uses as tokenStore, so the token read here and the
	 * token saved by checkPushToken share one store.
	 */
	private val tokenStore = PlatformManager

	override suspend fun getUserSettings(): UserSettings = appRepository.apiService.getUserSettings()

	/**
	 * Wraps the raw string in PushToken for the request body and returns the raw response, so the
	 * caller decides what counts as success.
	 */
	override suspend fun registerPushToken(token: String): Response<ResponseBody> = appRepository.apiService.savePushToken(PushToken(token))

	/**
	 * Sends the email-confirmation token that onSplashHidden takes from the presenter's token
	 * field.
	 */
	override suspend fun updateUser(token: String): Response<ResponseBody>
	= userRepository.verifyEmail(token)

	override fun isLocationEnabled(): Boolean = locationManager.isReady()

	override suspend fun getVoucherDetails(id: String): VoucherDetails = voucherRepository.getVoucherDetails(id)

	override suspend fun getPushToken(): String? = tokenStore.getFirebaseToken()

	override suspend fun getOrders(): Pair<List<Order>, List<Order>> = orderRepository.getActiveAndChangedOrders()

	/**
	 * Reports the app-wide notification setting from NotificationManagerCompat, not the state of
	 * any single channel.
	 */
	override fun isNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

	override suspend fun getVouchers(): VoucherList = voucherRepository.getVoucherList()
}
