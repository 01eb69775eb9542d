/*
 * Builds the Retrofit ApiService that network calls in the app go through. Construction puts
 * together an OkHttp client with fixed timeouts and two interceptors, passes it through
 * configureTls, and then builds Retrofit against the current server's URL. Response converters are
 * tried in order: empty body to null, then scalars, then JSON. The companion holds process-wide
 * state that construction reads (application, dataDomeBuilder, server) and a lazily created shared
 * instance, so those values must be set before a client is built for them to take effect.
 */
package app.api

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.util.Log
import co.datadome.sdk.DataDomeInterceptor
import co.datadome.sdk.DataDomeSDK
import com.app.tgtg.model.remote.Server
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.security.KeyStore
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Each instance owns its own OkHttp client and Retrofit, and the flag is passed straight to
 * OkHttp's retryOnConnectionFailure.
 */
class ApiClient(retryOnConnectionFailure: Boolean) {

    /**
     * Assigned once in init; changing server later does not change the base URL of an existing
     * client.
     */
    val apiService: ApiService

    init {
        HashSet<String>()

        // Set up OkHttp client
        val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(retryOnConnectionFailure)
            .addInterceptor(DataDomeInterceptor(application, dataDomeBuilder))
            .addInterceptor(RequestInterceptor())

        // Set up Retrofit
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(server!!.url)
            .client(configureTls(okHttpClientBuilder).build())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                Json(builderAction = JsonSettings)
                    .asConverterFactory("application/json".toMediaType())
            )
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        // Create the API service
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * State shared by every ApiClient in the process.
     */
    companion object {

        /**
         * Holds a static reference to the Application, which is why the lint warning is
         * suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        var application: Application? = null

        var sdkVersion: Int = 0

        @JvmField
        var instance: ApiClient? = null

        /** The shared client, made on first use. */
        @JvmName("obtainInstance")
        fun getInstance(): ApiClient = instance ?: ApiClient(true).also { instance = it }
        var fallbackInstance: ApiClient? = null

        /**
         * Where the debug server picker loads the environment list: the "environmentListUrl" setting
         * (TGTGas.PREF) points it at another host, such as a server on this machine.
         */
        val environmentListUrl: String
            get() = app.settings.AppSettings2.appsettings.getString("environmentListUrl", null)
                ?: "https://meta.service.example/env/v1/list.json"
        var dataDomeBuilder: DataDomeSDK.Builder? = null

        /**
         * Backing field for server; null means a default Server is made on the next read.
         */
        private var cachedServer: Server? = null

        /**
         * Reads never return null; assigning null makes the next read create a fresh default
         * Server.
         */
        var server: Server?
            get() {
                if (cachedServer == null) {
                    cachedServer = Server()
                }
                // This cannot throw, because the branch above has just filled cachedServer.
                return cachedServer!!
            }
            set(value) {
                cachedServer = value
            }

        // Enables TLS 1.2 on devices older than API level 22
        fun configureTls(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
            // On API 22 and above the builder is returned unchanged.
            if (Build.VERSION.SDK_INT < 22) {
                try {
                    val factory: TrustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the platform's default trusted
                    // certificates.
                    factory.init(null as KeyStore?)
                    val trustManagers: Array<TrustManager> = factory.getTrustManagers()
                    // The code needs exactly one X509TrustManager. Otherwise the throw is caught
                    // below, only logged, and the builder is returned as configured so far.
                    if (trustManagers.size != 1 || trustManagers.get(0) !is X509TrustManager) {
                        throw IllegalStateException("Unexpected default trust managers:" + trustManagers.contentToString())
                    }
                    val trustManager = trustManagers.get(0) as X509TrustManager

                    // Passing nulls to init uses the default key managers, trust managers and
                    // random source.
                    val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
                    sslContext.init(null, null, null)

                    okHttpClientBuilder.sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)

                    // Restricts the modern spec to TLS 1.2 while allowing every cipher suite the
                    // socket enables.
                    val contentionSpec: ConnectionSpec =
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .allEnabledCipherSuites()
                            .build()

                    // These specs replace OkHttp's defaults. On a handshake failure OkHttp falls
                    // back through them in list order, and CLEARTEXT permits plain http URLs.
                    val specs: MutableList<ConnectionSpec> =
                        ArrayList()
                    specs.add(contentionSpec)
                    specs.add(ConnectionSpec.COMPATIBLE_TLS)
                    specs.add(ConnectionSpec.CLEARTEXT)
                    okHttpClientBuilder.connectionSpecs(Collections.unmodifiableList(specs))
                } catch (exc: Exception) {
                    Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc)
                }
            }
            return okHttpClientBuilder
        }
    }
}
