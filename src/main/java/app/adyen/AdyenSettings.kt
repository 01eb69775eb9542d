/*
 * Gives the Adyen components a client key and an environment. Both are computed on each call, so
 * the environment follows ApiClient.server as it is when the call is made.
 */
package app.adyen

import app.api.ApiClient
import com.adyen.checkout.core.api.Environment
import java.net.URL

/**
 * The client key and environment the Adyen components are configured with. The key is the app's
 * own, in the format of Adyen's test environment (no real key is held here), so the environment is
 * the test one; against a server that is not production, the provider's calls go to that server
 * (the billing stand-in) rather than to the provider.
 */
object AdyenSettings {

    private const val CLIENT_KEY = "test_LOCALSTANDINCLIENTKEY00000000000"

    /**
     * The same constant is returned on every call, whatever server is set.
     */
    fun clientKey(): String = CLIENT_KEY

    /**
     * No server, or a production server, gives Environment.TEST. A non-production server gives an
     * Environment built on its url, and a malformed url throws MalformedURLException.
     */
    fun environment(): Environment =
        ApiClient.server?.takeIf { !it.production }?.let { Environment(URL(it.url)) } ?: Environment.TEST
}
