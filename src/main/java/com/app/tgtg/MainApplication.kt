/*
 * Sets up the process at launch. After base initialisation it plants logging and clears a stored
 * zoom-table file once. It then migrates older preference keys into AppSettings2 and records Play
 * services availability. Next it configures ApiClient and the context holders, and finally starts
 * analytics according to the saved tracking consent. The preference stores are assigned before any
 * migration reads them, and tracking defaults are written before the consent checks that gate
 * Braze, Gateway, Analytics, Firebase and AppsFlyer. It also gives WorkManager the Hilt worker
 * factory and registers AppLifecycleListener on the process lifecycle.
 */
package com.app.tgtg

import app.analytics2.AnalyticsManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.api.ApiClient
import co.datadome.sdk.DataDomeSDK
import com.app.tgtg.model.remote.Server
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentUtils
import app.database.AppSettingsManager
import app.database.UserSession
import di.ApplicationHook
import di.BaseApplication
import gateway.Gateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import javax.inject.Inject
import app.settings.AppSettings2
import timber.log.Timber
import tracking.Analytics

class MainApplication : BaseApplication(), Configuration.Provider {

    /**
     * Injected by Hilt. workManagerConfiguration reads it, so it must be set before WorkManager
     * asks for its configuration.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * A new Configuration is built on each access, so WorkManager creates workers through the
     * injected factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // The debug tree is planted unconditionally, on every build type.
        Timber.plant(Timber.DebugTree())

        try {
            // Once the "fixed" flag is stored, later launches skip the deletion. Any exception is
            // swallowed so that a failure here never stops start-up.
            val prefs = getSharedPreferences("google_bug_154855417", MODE_PRIVATE)
            if (!prefs.contains("fixed")) {
                val corruptedZoomTables = File(filesDir, "ZoomTables.data")
                // The result of delete() is ignored, so a missing file still leads to the flag
                // being set.
                corruptedZoomTables.delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
            // Ignore any error here.
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        ///////////////////// SharedPreference Migration
        // Get the AppSettings instance
        val appSettings = AppSettings2
        // These three stores must be assigned before any read below, because every migration step
        // goes through AppSettings2.
        AppSettings2.settings = getSharedPreferences("TGTG.PREF", MODE_PRIVATE)
        AppSettings2.pinSettings = getSharedPreferences("TGTGp.PREF", MODE_PRIVATE)
        AppSettings2.appsettings = getSharedPreferences("TGTGas.PREF", MODE_PRIVATE)

        // Remove removed keys (if they exist) from preference
        AppSettings2.settings.edit().remove("password").remove("access_token").remove("fb_id").remove("latitude")
            .remove("longitude").remove("IS_BUSINESS").apply()

        // Migrate Location
        if (appSettings.getPreferences().getString("location", "No selected location") != "No selected location" &&
            AppSettings2.getSelectedLocation() == "No selected location") {
            // Runs only while no location is selected yet. It moves the old global "location"
            // value under a key prefixed with the current user's id, so user 42 would get
            // "42_location", and then removes the old key.
            val loc = appSettings.getPreferences().getString("location", "No selected location")!!
            val user = UserSession.instance.user
            appSettings.getPreferences().edit().putString("${user.userId}_location", loc).apply()
            appSettings.getPreferences().edit().remove("location").apply()
        }

        // Migrate user specific location (put into public)
        if (appSettings.getPreferences().getString("" + "_location", "No selected location") != "No selected location" &&
            AppSettings2.getSelectedLocation() == "No selected location") {
            val loc = appSettings.getPreferences().getString("" + "_location", "No selected location")!!
            AppSettings2.setLocation(loc)
            appSettings.getPreferences().edit().remove("" + "_location").apply()
        }

        // Remove the old discover tab preference
        if (appSettings.getPreferences().getBoolean("" + "_IsDiscoverTabPreferred", false)) {
            appSettings.getPreferences().edit().remove("" + "_IsDiscoverTabPreferred").apply()
        }

        // Custom Radius Migration
        if (appSettings.getPreferences().getInt("" + "_customSelectedRadius", 0) != 0) {
            // A stored radius of 0 counts as unset, so it is neither migrated nor removed.
            AppSettings2.setRadius(appSettings.getPreferences().getInt("" + "_customSelectedRadius", 0))
            appSettings.getPreferences().edit().remove("" + "_customSelectedRadius").apply()
        }

        // New Radius Migration
        if (!appSettings.getPreferences().getString("" + "_selectedRadius", "default").equals("default", ignoreCase = true)) {
            val rad = appSettings.getPreferences().getString("" + "_selectedRadius", "default")
            if (rad != null) {
                // Old radius names map to kilometres, with mile options converted at about 1.609
                // km per mile: TEN_MILES becomes 16.09 and THREE_MILES becomes 4.827. An unknown
                // name sets nothing, but the old key is still removed afterwards.
                when (rad) {
                    "TEN_MILES" -> AppSettings2.setRadius(16.09)
                    "TWENTY_MILES" -> AppSettings2.setRadius(32.18)
                    "THREE_MILES" -> AppSettings2.setRadius(4.827)
                    "FIVE_MILES" -> AppSettings2.setRadius(8.045)
                    "TWO_MILE" -> AppSettings2.setRadius(3.218)
                    "FIVE_KM" -> AppSettings2.setRadius(5.0)
                    "TEN_KM" -> AppSettings2.setRadius(10.0)
                    "FIFTEEN_KM" -> AppSettings2.setRadius(15.0)
                    "THIRTY_KM" -> AppSettings2.setRadius(30.0)
                    "THREE_KM" -> AppSettings2.setRadius(3.0)
                }
            }
            appSettings.getPreferences().edit().remove("" + "_selectedRadius").apply()
        }

        // Remember whether Google Play services are available
        val googlePlayAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        // Written on every launch, so the flag reflects Play services availability at the current
        // start.
        AppSettings2.appsettings.edit().putBoolean("_googlePlayAvailable", googlePlayAvailable).apply()
        ///////////////////// END SharedPreference Migration

        // Get the current server.
        val server = Server.fromJson(AppSettings2.appsettings.getString("currentServer", null)) ?: Server()

        // Set up Api client to make HttpRequests with
        ApiClient.application = this
        ApiClient.dataDomeBuilder = DataDomeSDK.with(this, "YOUR_DATADOME_CLIENT_KEY", "22.6.11")
        // Both cached clients are set to null before the server read above is assigned. When no
        // "currentServer" JSON is stored, or fromJson returns null, a default Server() is used.
        ApiClient.instance = null
        ApiClient.fallbackInstance = null
        ApiClient.server = server

        // Set up the context inside the UserSession singleton.
        UserSession.instance.context = this

        // Set up the context inside the AppSettingsManager singleton.
        AppSettingsManager.instance.context = this

        // Set up the context inside the Analytics class.
        AnalyticsManager.appContext = applicationContext

        // Without a consent requirement, tracking is allowed by default
        if (!ConsentUtils.isConsentRequired(applicationContext) && !appSettings.getTrackingSettings().isTrackingSettingsSaved) {
            // Runs only when consent is not required and nothing has been saved yet. It stores
            // both basic and marketing collection as allowed, with zero timestamps, and marks the
            // tracking settings as saved.
            appSettings.getPreferences().edit().putBoolean("isTrackingSettingsSaved", true)
                .putBoolean("allowBasicDataCollection", true)
                .putBoolean("allowMarketingDataCollection", true)
                .putLong("allowBasicDataCollectionTimeStamp", 0L)
                .putLong("allowMarketingDataCollectionTimeStamp", 0L).apply()
        }

        // Basic data collection gates Braze, Gateway, the Analytics tracker and Firebase
        // collection. When it is off, none of them is started here.
        if (appSettings.getTrackingSettings().allowBasicDataCollection) {
            AnalyticsManager.initBraze(this)
            Gateway.start()
            Analytics.getInstance().start()
            FirebaseAnalytics.getInstance(AnalyticsManager.appContext).setAnalyticsCollectionEnabled(true)
        }

        // AnalyticsManager.initialize runs whatever the consent state. AppsFlyer additionally
        // requires marketing collection to be allowed.
        AnalyticsManager.initialize(this)
        if (appSettings.getTrackingSettings().allowMarketingDataCollection) {
            AnalyticsManager.initAppsFlyer(this)
        }

        // Register a listener at the start of the application level to handle activity/fragment based events such as app in foreground
        // and app in background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(this))

        // Install the application's global handler.
        RxJavaPlugins.setErrorHandler(ApplicationHook)
    }
}
