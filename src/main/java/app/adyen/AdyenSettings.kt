package app.adyen

import app.settings.AppSettings2
import com.adyen.checkout.core.api.Environment

/**
 * The client key and environment the Adyen components are configured with. The key is a device
 * setting (appsettings "adyenClientKey"); a live key selects the live environment, any other the
 * test environment.
 */
object AdyenSettings {

    fun clientKey(): String = AppSettings2.appsettings.getString("adyenClientKey", null) ?: ""

    fun environment(): Environment = if (clientKey().startsWith("live_")) Environment.EUROPE else Environment.TEST
}
