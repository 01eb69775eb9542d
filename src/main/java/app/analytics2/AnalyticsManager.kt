/*
 * Central place for analytics, with two consent levels that are read again on every call: basic
 * consent gates Firebase and Braze, and marketing consent gates AppsFlyer. Without appContext,
 * events and user data are dropped, not queued. Start-up calls set the context, then turn on the
 * SDKs that the current consent allows. Every tracking overload ends in send, which cleans the
 * properties and routes the event by its Braze-only and core flags.
 */
package app.analytics2

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import app.settings.AppSettings2

/**
 * Sends events and user data to Firebase Analytics and Braze while basic data collection is
 * allowed, and to AppsFlyer while marketing data collection is allowed. Nothing is sent before
 * [appContext] is set (MainApplication does it first thing).
 */
object AnalyticsManager {

    /**
     * Set by initialize, onUserAcceptTrackingPolicy and initBraze. Until then hasContext is false
     * and the user and event calls return early.
     */
    lateinit var appContext: Context

    /**
     * Makes sure Braze's lifecycle callbacks are registered only once, however often initBraze
     * runs.
     */
    private var brazeCallbacksRegistered = false

    /**
     * Exposes the object itself for callers that go through an instance getter.
     */
    @JvmStatic
    val instance: AnalyticsManager
        get() = this

    private val hasContext: Boolean
        get() = this::appContext.isInitialized

    /**
     * Consent is read from settings on every use, so a change applies to the very next call
     * without restarting anything.
     */
    private val basicAllowed: Boolean
        get() = AppSettings2.getTrackingSettings().allowBasicDataCollection

    private val marketingAllowed: Boolean
        get() = AppSettings2.getTrackingSettings().allowMarketingDataCollection

    // ---- Start-up ----

    /** Runs on every app start: Firebase collects only while basic consent is given. */
    fun initialize(application: Application) {
        // Firebase collection follows basic consent as it stands at this start. It is switched off
        // when that consent is missing.
        appContext = application.applicationContext
        FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(basicAllowed)
    }

    /** Basic consent was just given: Firebase collection and the Braze SDK are switched on. */
    fun onUserAcceptTrackingPolicy(application: Application) {
        appContext = application.applicationContext
        // Collection and the Braze SDK are switched on without checking the setting, because the
        // caller has just given consent.
        FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(true)
        Braze.enableSdk(appContext)
    }

    /**
     * Same as onUserAcceptTrackingPolicy.
     */
    fun initialize2(application: Application) = onUserAcceptTrackingPolicy(application)

    /**
     * Starts Braze session and in-app message handling; the lifecycle callbacks are registered
     * once per process. Does nothing without basic consent.
     */
    fun initBraze(application: Application) {
        // The context is kept even when consent is missing, so later calls can still check consent
        // and send.
        appContext = application.applicationContext
        if (!basicAllowed) return
        if (!brazeCallbacksRegistered) {
            // Braze's listener follows the activities for sessions and in-app messages. It is
            // registered at most once per process.
            application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
            brazeCallbacksRegistered = true
        }
    }

    /**
     * Same as initBraze.
     */
    fun startTracking(application: Application) = initBraze(application)

    /** Needs marketing consent. The dev key is the same placeholder the consent screens use. */
    fun initAppsFlyer(application: Application) {
        // Without marketing consent AppsFlyer is never initialised or started here.
        if (!marketingAllowed) return
        // Initialises with no conversion listener, then starts the SDK.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application.applicationContext)
        AppsFlyerLib.getInstance().start(application)
    }

    // ---- User ----

    /** Ties later events to the user id in Firebase and AppsFlyer. */
    fun setUser(user: UserData?) {
        // A null user or user id ends the call. So does a missing context.
        val userId = user?.userId ?: return
        if (!hasContext) return
        if (basicAllowed) {
            // Each SDK only gets the id while its own consent holds.
            FirebaseAnalytics.getInstance(appContext).setUserId(userId)
        }
        if (marketingAllowed) {
            AppsFlyerLib.getInstance().setCustomerUserId(userId)
        }
    }

    /**
     * Switches Braze to this user and copies email, newsletter and push choices, and the user
     * type (a store user has a MyStore URL).
     */
    fun syncBrazeUser(user: UserData?, settings: UserSettings?) {
        val userId = user?.userId ?: return
        // Braze needs the context and basic consent. Without either, nothing is sent to Braze.
        if (!hasContext || !basicAllowed) return
        val braze = Braze.getInstance(appContext)
        // The user is switched first, so the attributes below are written to this user and not to
        // the previous one.
        braze.changeUser(userId)
        // Braze may have no current user, and then no attributes are set.
        braze.currentUser?.apply {
            user.email?.let { setEmail(it) }
            // Newsletter consent sets the email subscription and push consent sets the push
            // subscription. true gives OPTED_IN, false gives UNSUBSCRIBED.
            setEmailNotificationSubscriptionType(subscription(user.wantsNewsletter()))
            setPushNotificationSubscriptionType(subscription(user.wantsPushNotifications()))
            if (settings != null) {
                // A null or empty MyStore URL gives "Consumer" and any other value gives "Store".
                // Without settings the attribute is left as it was.
                setCustomUserAttribute("User_Type", if (settings.myStoreUrl.isNullOrEmpty()) "Consumer" else "Store")
            }
        }
    }

    fun setEmailOptIn(optIn: Boolean) {
        // Goes through brazeUser, so it only acts with a context, basic consent and a current
        // Braze user.
        brazeUser { it.setEmailNotificationSubscriptionType(subscription(optIn)) }
    }

    /**
     * Same as setEmailOptIn, because Braze uses one email subscription for both.
     */
    fun setNewsletterOptIn(optIn: Boolean) = setEmailOptIn(optIn)

    fun setPushOptIn(optIn: Boolean) {
        brazeUser { it.setPushNotificationSubscriptionType(subscription(optIn)) }
    }

    /** Braze custom attributes; values of other types are sent as text, nulls are unset. */
    fun setUserAttributes(attributes: Map<String, Any?>) {
        // The map is applied entry by entry on the current Braze user, under the same checks as
        // brazeUser.
        brazeUser { user ->
            for ((key, value) in attributes) {
                when (value) {
                    // A null value removes the attribute instead of setting it.
                    null -> user.unsetCustomUserAttribute(key)
                    is Boolean -> user.setCustomUserAttribute(key, value)
                    is Int -> user.setCustomUserAttribute(key, value)
                    is Long -> user.setCustomUserAttribute(key, value)
                    is Float -> user.setCustomUserAttribute(key, value)
                    is Double -> user.setCustomUserAttribute(key, value)
                    else -> user.setCustomUserAttribute(key, value.toString())
                }
            }
        }
    }

    /**
     * Maps a yes or no choice onto Braze's subscription types.
     */
    private fun subscription(optIn: Boolean): NotificationSubscriptionType =
        if (optIn) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED

    private inline fun brazeUser(block: (com.braze.BrazeUser) -> Unit) {
        // The shared check for Braze user changes. With no context, no basic consent or no current
        // user, the block does not run.
        if (!hasContext || !basicAllowed) return
        Braze.getInstance(appContext).currentUser?.let(block)
    }

    // ---- Events ----

    fun trackEvent(event: AnalyticsEvent) = send(event, emptyMap<String, Any>())

    /**
     * Every tracking overload funnels into send. The single key and value forms build a one-entry
     * map, and a null value in it is dropped there.
     */
    fun trackEvent(event: AnalyticsEvent, key: String, value: Any?) = send(event, mapOf(key to value))

    fun trackEvent(event: AnalyticsEvent, properties: Map<out String?, *>) = send(event, properties)

    fun trackEventWithValue(event: AnalyticsEvent, key: String, value: Any?) = send(event, mapOf(key to value))

    fun trackEventWithProperty(event: AnalyticsEvent, key: String, value: Any?) = send(event, mapOf(key to value))

    fun trackEventWithProperties(event: AnalyticsEvent, properties: Map<out String?, *>) = send(event, properties)

    fun track(event: AnalyticsEvent) = send(event, emptyMap<String, Any>())

    fun track(event: AnalyticsEvent, key: String, value: Any?) = send(event, mapOf(key to value))

    fun trackWithParam(event: AnalyticsEvent, key: String, value: Any?) = send(event, mapOf(key to value))

    /** Null keys and null values are dropped before sending. */
    private fun send(event: AnalyticsEvent, properties: Map<out String?, *>) {
        // Without a context the event is dropped, not kept for later.
        if (!hasContext) return
        val props = LinkedHashMap<String, Any>()
        for ((key, value) in properties) {
            // Null keys and values are filtered out. For example {"a" to 1, null to 2, "b" to
            // null} becomes {"a" to 1}.
            if (key != null && value != null) props[key] = value
        }
        // Braze-only events never reach Firebase or AppsFlyer, and they end here even when Braze
        // isn't sent to.
        if (event.isBrazeOnly) {
            if (basicAllowed) {
                val braze = Braze.getInstance(appContext)
                // With no properties left, the event is logged without a properties object.
                if (props.isEmpty()) braze.logCustomEvent(event.trackingName)
                else braze.logCustomEvent(event.trackingName, BrazeProperties(props.mapValues { brazeValue(it.value) }))
            }
            return
        }
        if (basicAllowed) {
            // Every event that is not Braze-only goes to Firebase while basic consent holds.
            FirebaseAnalytics.getInstance(appContext).logEvent(event.trackingName, toBundle(props))
        }
        if (event.isCore && marketingAllowed) {
            // AppsFlyer only gets core events, and only with marketing consent. The properties are
            // copied into a HashMap first.
            AppsFlyerLib.getInstance().logEvent(appContext, event.trackingName, HashMap<String, Any>(props))
        }
    }

    // Braze takes numbers, booleans, strings and dates; anything else goes as text.
    private fun brazeValue(value: Any): Any = when (value) {
        is Number, is Boolean, is String, is java.util.Date -> value
        else -> value.toString()
    }

    // Firebase keeps only text and numbers: parameter names up to 40 characters, text up to 100.
    private fun toBundle(props: Map<String, Any>): Bundle = Bundle().apply {
        for ((key, value) in props) {
            // Parameter names longer than 40 characters are cut, so a 45-character key keeps its
            // first 40.
            val name = key.take(40)
            // Integer types go in as long and Float or Double as double. Everything else, Boolean
            // included, goes in as text cut to 100 characters, so true becomes "true".
            when (value) {
                is Int -> putLong(name, value.toLong())
                is Long -> putLong(name, value)
                is Short -> putLong(name, value.toLong())
                is Float -> putDouble(name, value.toDouble())
                is Double -> putDouble(name, value)
                else -> putString(name, value.toString().take(100))
            }
        }
    }
}
