/*
 * Routes the app at launch. onCreate reads the launch intent's "destination" and "DeepLinkPayload"
 * extras, then does one of three things: it continues a logged-in user through
 * handleLoggedInRoute, shows a blocking terms dialog first, or passes a user without a session to
 * handleGuestRoute. handleLoggedInRoute starts a background auth refresh, then picks the next
 * screen in priority order: a recent pending checkout, then the destination extra, then the deep
 * link, then the main screen. handleGuestRoute either completes an email login link against the
 * stored polling id and runs the opt-in and location onboarding, or opens the sign-up options.
 * Separately, onResume resumes a developer-triggered Play in-app update, and onActivityResult
 * finishes or re-enters routing for results with request codes 1100 and 1212.
 */
package com.app.tgtg.activities

import app.analytics3.ItemActionHelper
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import app.obnedor.common.HiltBaseActivity
import app.obnedor.common.UpdateStartupDataCoroutine
import app.bottomsheet.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.services.user.AuthPolling
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import contact.OrderExtra
import contact.OrderParty
import app.contactoptions.ContactReason
import app.database.LocationService
import app.database.UserSession
import deeplink.DeepLinkPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.optin.notifications.OptInMode
import app.user.UserService
import app.database.AppSettingsManager
import ui.ThemeConfig
import app.auth2.MainNavigator
import app.auth2.isNetworkConnected
import app.auth2.isNullOrEmpty
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope itself, so each launch inside its methods runs in this activity's
 * scope on the main thread.
 */
class SplashActivity : HiltBaseActivity(), CoroutineScope {
    /**
     * Because this is a getter, job is read only when a coroutine is launched, after every field
     * has been initialised, so declaring job below it causes no uninitialised read.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    /**
     * Parent job for coroutines launched through this scope, such as the startup refresh in
     * handleLoggedInRoute.
     */
    private val job: Job = Job()

    /**
     * Assigned in onCreate. onResume relies on the lifecycle running onCreate first; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var updateManager: AppUpdateManager

    /**
     * Whether the launch intent carries a "destination" extra naming the screen to open.
     */
    private var hasDestinationExtra: Boolean = false
    /**
     * Set once in onCreate from the presence of the "DeepLinkPayload" extra. handleLoggedInRoute
     * checks it only after the pending-checkout and destination cases, and every sign-up intent
     * forwards it as FROM_DEEP_LINK.
     */
    private var hasDeepLink: Boolean = false

    /**
     * Created in onCreate. handleGuestRoute uses it for the link login, and onDestroy cancels its
     * job.
     */
    lateinit var userService: UserService

    override fun onResume() {
        super.onResume()
        // Queried on every resume, not only at launch, so an update started before the activity
        // paused is picked up again when it returns to the foreground. The listener runs only if
        // the Play task succeeds.
        updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // If an in-app update is already running, resume the update.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // startUpdateFlowForResult shows the Play update screen through an IntentSender. A
                // SendIntentException is only printed, and the user stays on whatever screen
                // routing has chosen.
                try {
                    updateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.FLEXIBLE, this, 1234)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Continuation point for screens this activity starts for a result. Only 1100 and 1212 are
     * acted on; other request codes used in this class, such as 1000, 333 and 234, pass through
     * with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1100: success continues the logged-in routing, any other result closes the
        // splash screen. 1212 (the onboarding location picker, which opens the main screen itself) closes it.
        if (requestCode == 1100) {
            // Re-enters the logged-in routing, which checks the session, pending checkout,
            // destination and deep link again against the same launch intent.
            if (resultCode == RESULT_OK) {
                handleLoggedInRoute()
            } else {
                finish()
            }
        }
        if (requestCode == 1212) finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the theme is in place before the window and any
        // views are created.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Records the same style in the shared ThemeConfig, so other code that reads it sees the
        // theme applied here.
        ThemeConfig.theme = R.style.AppTheme
        hasDestinationExtra = intent.hasExtra("destination")
        // Only the analytics event depends on this extra here. The rating destination later passes
        // its own from_rating_notification flag to OrderActivity.
        if (intent.hasExtra("from_rating_notification")) {
            AnalyticsManager.trackEvent(AnalyticsEvent.NOTIFICATION_OPENED)
        }
        hasDeepLink = intent.hasExtra("DeepLinkPayload")

        // Created before any routing so that onResume, which always follows onCreate, finds it
        // set.
        updateManager = AppUpdateManagerFactory.create(this@SplashActivity)
        userService = UserService()
        // Once the terms are accepted we can route straight on; logged in users are asked first
        if (AppSettingsManager.termsStatus.accepted) {
            // The session is not checked on this branch; handleLoggedInRoute checks it itself and
            // falls back to handleGuestRoute.
            handleLoggedInRoute()
        } else {
            if (UserSession.instance.isLoggedIn()) {
                // Routing pauses here until a dialog button is tapped. The callback is the only
                // way this branch reaches handleLoggedInRoute.
                showTermsDialog {
                    handleLoggedInRoute()
                }
            } else {
                // A user with neither accepted terms nor a session skips the dialog and goes
                // straight to the link-login or sign-up path.
                handleGuestRoute()
            }
        }
    }

    private fun handleLoggedInRoute() {
        // Background refresh at startup
        launch {
            AuthPolling.instance.refresh(this@SplashActivity)
            UpdateStartupDataCoroutine(this@SplashActivity, true).invoke()
        }

        // Checked here because onCreate's terms-accepted branch and onActivityResult both reach
        // this method without looking at the session; a logged-out user ends in handleGuestRoute.
        if (UserSession.instance.isLoggedIn()) {
            // A checkout started less than 12 minutes ago is resumed
            if (AppSettingsManager.pendingCheckout.createdAt != 0L && System.currentTimeMillis() - AppSettingsManager.pendingCheckout.createdAt < TimeUnit.MINUTES.toMillis(
                    12
                )
            ) {
                // Reached only when createdAt is non-zero, with zero meaning no checkout is
                // stored, and younger than 12 minutes. For example, 10 minutes gives 600000 ms,
                // under the 720000 ms limit, so payment resumes; 13 minutes gives 780000 ms, so
                // routing falls through to the destination and deep-link checks. The stored return
                // URL picks the screen: the item-view scheme reopens the item, and any other value
                // opens DonationActivity.
                if (AppSettingsManager.pendingCheckout.returnUrl == "adyencheckout://com.app.tgtg.itemview") {
                    // A null stored itemId is passed as an empty string. finishActivity is set
                    // here, while the deep-link calls to openItemView instead rely on the finish()
                    // after the deep-link switch.
                    ItemActionHelper.openItemView(
                        this@SplashActivity,
                        AppSettingsManager.pendingCheckout.itemId ?: "", null, null,
                        resumePaymentFlow = true, finishActivity = true
                    )
                } else {
                    // Resumes payment on the donation screen with the stored item id, then
                    // finishes so that back does not return to the splash screen.
                    val intent = Intent(this@SplashActivity, DonationActivity::class.java)
                    intent.putExtra("itemId", AppSettingsManager.pendingCheckout.itemId)
                    intent.putExtra("resumePaymentFlow", true)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                    finish()
                }
            } else if (hasDestinationExtra) {
                val intent = intent
                // A missing or unknown destination, including null, opens the main screen through
                // else. Both the "favourites" and "favorites" spellings open the favourites tab
                // with a fade.
                when (intent.getStringExtra("destination")) {
                    "rating" -> {
                        if (intent.hasExtra("stock_id")) {
                            // A null stock_id value returns from the whole method, so no screen
                            // opens and this activity is not finished.
                            val orderId: String = intent.getStringExtra("stock_id") ?: return
                            val fromRatingIntent =
                                Intent(this@SplashActivity, OrderActivity::class.java)
                            fromRatingIntent.putExtra("ORDERID", orderId)
                            fromRatingIntent.putExtra("from_rating_notification", true)
                            // Opens the order with its id and the rating flag set. The finish()
                            // below removes the splash screen, so back from the order does not
                            // land here.
                            startActivityForResult(
                                fromRatingIntent,
                                333
                            )
                            fromRatingIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            this.finish()
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        } else {
                            // Without a stock id, the order list opens instead. This branch does
                            // not call finish(), so the splash activity stays underneath it.
                            val ordersListActivity =
                                Intent(this@SplashActivity, OrderListActivity::class.java)
                            startActivityForResult(
                                ordersListActivity,
                                1000
                            )
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )

                        }
                    }
                    "home" -> openMainScreen()
                    "favourites" -> {
                        openFavourites()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    "favorites" -> {
                        openFavourites()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    else -> {
                        openMainScreen()
                    }
                }
            } else if (hasDeepLink) {
                // getParcelableExtra gives null when the extra is absent. A payload that is null
                // or has no path skips analytics and goes to openMainScreen.
                val dl = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
                if (dl?.path != null) {
                    // The tracked value is a normalised label for the path, computed before
                    // navigation. For example, path "stores" with param "map" is tracked as
                    // "stores/map", and any other param as "stores/list". "storesfilter" becomes
                    // "stores/search" only when the filter has search text. Paths not listed, such
                    // as "settings", are tracked as "root".
                    AnalyticsManager.trackEventWithValue(
                        AnalyticsEvent.DEEPLINK_OPENED, "Deeplink_Type",
                        when (dl.path) {
                            "item" -> "item"
                            "store" -> "store"
                            "login/accept" -> "login/accept"
                            "contactus" -> "contactus"
                            "contactus/order" -> "contactus/order"
                            "stores" -> if (dl.param == "map") "stores/map" else "stores/list"
                            "blog" -> "blog"
                            "campaigncode" -> "campaign/code"
                            "storesdetails" -> "stores/details"
                            "storesfavorites" -> "stores/favorites"
                            "storesfilter" -> if (isNullOrEmpty(dl.filter?.searchText)) "stores/filter" else "stores/search"
                            "receipts" -> "receipts/list"
                            "receiptslast" -> "receipts/last"
                            "receiptsdetails" -> "receipts/details"
                            "receiptsrate" -> "receipts/rate"
                            "how-it-works" -> "how-it-works"
                            "unlockhidden" -> "unlock/hidden"
                            "email-confirmation" -> "email-confirmation"
                            "storecollaboration" -> "store/collaboration"
                            "partnerlogin" -> "partnerlogin"
                            else -> "root"
                        }
                    )
                    // Each branch opens at most one screen. Branches that do not finish themselves
                    // rely on the finish() after this switch, so every deep link closes the splash
                    // screen. Paths with no branch here, such as "login/accept" and
                    // "partnerlogin", open the main screen.
                    when (dl.path) {
                        "item" -> {
                            // dl.value carries the item id and dl.itemId a code passed along with
                            // it. An empty value opens the main activity instead of an item.
                            val itemId = dl.value
                            val code = dl.itemId
                            if (itemId.isNotEmpty()) {
                                ItemActionHelper.openItemView(this, itemId, code, null, isFromDeeplink = true)
                            } else {
                                ItemActionHelper.openMainActivity(this)
                            }
                        }
                        "store" -> {
                            // An empty store id opens the main activity instead of a store page.
                            val storeId = dl.value
                            if (storeId.isNotEmpty()) {
                                ItemActionHelper.openStoreView(this, storeId, fromDeeplink = true)
                            } else {
                                ItemActionHelper.openMainActivity(this)
                            }

                        }
                        "storesdetails" -> {
                            // Handled exactly like "item": the details link opens the item view
                            // from value and itemId.
                            val itemId = dl.value
                            val code = dl.itemId
                            if (itemId.isNotEmpty()) {
                                ItemActionHelper.openItemView(this, itemId, code, null, isFromDeeplink = true)
                            } else {
                                ItemActionHelper.openMainActivity(this)
                            }
                        }
                        "email-confirmation" -> {
                            // The confirmation token reaches MainActivity in the TOKEN extra,
                            // together with the default destination and the SHOW_SPLASH action
                            // that openMainScreen also uses.
                            val token = dl.value
                            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                                .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
                                .putExtra("ACTION", MainNavigator.LaunchAction.SHOW_SPLASH)
                                .putExtra("FILTER", null as Parcelable?)
                                .putExtra("TOKEN", token)
                            startActivity(mainIntent)
                            finish()
                        }
                        "settings" -> {
                            val setting = dl.param
                            // Only "notifications" and "email" open notification settings. Any
                            // other or missing param opens the profile screen with a slide.
                            if (setting == "notifications" || setting == "email") {
                                val intent = Intent(this@SplashActivity, NotificationSettingsActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this@SplashActivity, ProfileActivity::class.java)
                                startActivity(intent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left
                                )
                            }
                        }
                        "contactus/order" -> {
                            val apiOrderID = dl.value
                            // Both branches set the same sender, reason and hasOrder. Only a
                            // non-empty order id is attached, and only then is the entry marked as
                            // coming from a notification.
                            val model: OrderExtra = OrderExtra()
                            if (apiOrderID.isNotEmpty()) {
                                model.orderId = apiOrderID
                                model.fromNotification = true
                                model.sender = OrderParty.CONSUMER
                                model.reason = ContactReason.BAD_ORDER_EXPERIENCE
                                model.hasOrder = true
                            } else {
                                model.sender = OrderParty.CONSUMER
                                model.reason = ContactReason.BAD_ORDER_EXPERIENCE
                                model.hasOrder = true
                            }
                            val intent = Intent(this@SplashActivity, ContactUsActivity::class.java)
                            intent.putExtra("entryData", model)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "stores" -> {
                            // The two branches differ only in Destination.MAP versus
                            // Destination.LIST. Any param other than "map", including null, opens
                            // the list.
                            if (dl.param == "map") {
                                val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                                    .putExtra("DESTINATION", MainNavigator.Destination.MAP)
                                    .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                                    .putExtra("FILTER", null as Parcelable?)
                                    .putExtra("TOKEN", null as String?)
                                startActivity(mainIntent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left
                                )
                                finish()
                            } else {
                                val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                                    .putExtra("DESTINATION", MainNavigator.Destination.LIST)
                                    .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                                    .putExtra("FILTER", null as Parcelable?)
                                    .putExtra("TOKEN", null as String?)
                                startActivity(mainIntent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left
                                )
                                finish()
                            }
                        }
                        "blog" -> {
                            // Without a connection, only a short toast is shown, and the finish()
                            // after the switch still closes this activity. The userSettings!! call
                            // throws if the session has no settings loaded.
                            if (isNetworkConnected(this)) {
                                AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_BLOG)
                                ItemActionHelper.openWebView(
                                    this, "blog", UserSession.instance.userSettings!!.blogUrl, R.string.webview_blog_title
                                )
                            } else {
                                Toast.makeText(
                                    this,
                                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        "campaigncode" -> {
                            // dl.value is passed as the voucher code without an emptiness check,
                            // unlike the item and store branches.
                            val code = dl.value
                            ItemActionHelper.openAddVoucher(this, code)
                            finish()
                        }
                        "storesfavorites" -> {
                            // Same FAVORITES destination as openFavourites, but this intent also
                            // carries null FILTER and TOKEN extras.
                            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                                .putExtra("DESTINATION", MainNavigator.Destination.FAVORITES)
                                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                                .putExtra("FILTER", null as Parcelable?)
                                .putExtra("TOKEN", null as String?)
                            startActivity(mainIntent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                            finish()
                        }
                        "storesfilter" -> {
                            // The filter parcel from the link is forwarded unchanged. The param
                            // "map" picks the map view, and anything else, including null, picks
                            // the list.
                            val filter = dl.filter
                            val destination = if ("map" == dl.param) {
                                MainNavigator.Destination.MAP
                            } else {
                                MainNavigator.Destination.LIST
                            }
                            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
                                .putExtra("DESTINATION", destination)
                                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                                .putExtra("FILTER", filter)
                                .putExtra("TOKEN", null as String?)
                            startActivity(mainIntent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                            finish()
                        }
                        "receipts" -> {
                            // Opens the plain order list for result 1000. The splash screen is
                            // closed by the finish() after the switch.
                            val orderListActivity = Intent(this@SplashActivity, OrderListActivity::class.java)
                            startActivityForResult(orderListActivity, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "receiptsdetails" -> {
                            // Same OrderActivity launch as "receiptsrate", except that
                            // from_rating_notification is false; that flag is the only difference
                            // between the two links.
                            val orderId = dl.value
                            val i = Intent(this@SplashActivity, OrderActivity::class.java)
                            i.putExtra("ORDERID", orderId)
                            i.putExtra("from_rating_notification", false)
                            startActivityForResult(i, 333)
                            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            finish()
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "receiptslast" -> {
                            // Opens the same order list as "receipts"; no extra marks this as the
                            // last-receipt request.
                            val orderListActivity = Intent(this@SplashActivity, OrderListActivity::class.java)
                            startActivityForResult(orderListActivity, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "receiptsrate" -> {
                            val orderId = dl.value
                            val i = Intent(this@SplashActivity, OrderActivity::class.java)
                            i.putExtra("ORDERID", orderId)
                            i.putExtra("from_rating_notification", true)
                            startActivityForResult(i, 333)
                            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            finish()
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "contactus" -> {
                            // Opens the topic chooser rather than ContactUsActivity, so no
                            // OrderExtra entry data is built for this path.
                            startActivity(Intent(this@SplashActivity, ChooseTopicActivity::class.java))
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "how-it-works" -> {
                            val intent = Intent(this@SplashActivity, HowDoesItWorkActivity::class.java)
                            intent.putExtra("IS_FROM_SIGN_UP", false)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "unlockhidden" -> {
                            // The code extra is added only when a value is present. The activity
                            // finishes here already, ahead of the shared finish() after the
                            // switch.
                            val code = dl.value
                            val i = Intent(this, UnlockSelsaVioActivity::class.java)
                            if (code != null) {
                                i.putExtra("code", code)
                            }
                            startActivityForResult(i, 234)
                            this.overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                            this.finish()
                        }
                        "storecollaboration" -> {
                            // Handled like "store": a non-empty id opens the store view marked as
                            // coming from a deep link, and an empty one opens the main activity.
                            val storeId = dl.value
                            if (storeId.isNotEmpty()) {
                                ItemActionHelper.openStoreView(
                                    this,
                                    storeId,
                                    fromDeeplink = true
                                )
                            } else {
                                ItemActionHelper.openMainActivity(this)
                            }
                        }
                        else -> openMainScreen()
                    }
                } else {
                    // The deep-link flag was set but the payload could not be read or had no path,
                    // so the default screen opens.
                    openMainScreen()
                }
                finish()
            } else {
                // No recent checkout, destination extra or deep link, so this is the default
                // launch.
                openMainScreen()
            }
        } else {

            // Reached when there is no session, whether this method was entered from onCreate's
            // terms-accepted branch or from onActivityResult.
            handleGuestRoute()
        }
    }

    /**
     * Handles a user who isn't logged in; a login link received here is accepted
     * when a polling id is still stored.
     */
    private fun handleGuestRoute() {
        // The link login runs only when all three conditions hold: a payload exists, a polling id
        // is stored in app settings, and the path is "login/accept". Every other case opens the
        // sign-up options and finishes.
        val dl = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
        if (dl != null && AppSettingsManager.appsettings.getString("currentPollingId", null) != null && dl.path == "login/accept") {
            // dl.itemId is the login key, and dl.value and the stored polling id are passed with
            // it. A null itemId reaches the elvis branch below, which opens the sign-up options.
            dl.itemId?.let { key ->
                userService.loginWithPollingId(
                    { isNewUser ->
                        AnalyticsManager.trackEventWithProperties(
                            AnalyticsEvent.CORE_LOGGED_IN, HashMap<String, String>().apply {
                                // User_Type is "Consumer" when the logged-in user has no store URL
                                // and "Store" otherwise. userSettings!! expects settings to be
                                // loaded when the success callback runs.
                                put("Method", "Email")
                                put(
                                    "User_Type",
                                    if (isNullOrEmpty(UserSession.instance.userSettings!!.myStoreUrl)) "Consumer" else "Store"
                                )
                                put("Verification_Method", "Link")
                            }
                        )
                        // Both callbacks renew the stored ids and restart polling before any
                        // screen opens.
                        resetAndStartPolling(this@SplashActivity)
                        // Sign-up completion is tracked only for a new user, once for each of the
                        // two events.
                        if (isNewUser) {
                            AnalyticsManager.trackEventWithValue(
                                AnalyticsEvent.CORE_SIGNUP_COMPLETED,
                                "Method",
                                "Email"
                            )
                            AnalyticsManager.trackEventWithValue(
                                AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED,
                                "Method",
                                "Email"
                            )
                        }
                        if (isNewUser) {
                            // For a new user, a country that needs a prompt opens the newsletter
                            // opt-in in SIGNUP mode. Otherwise, if GPS is off, the onboarding
                            // location picker opens; if not, the main screen opens.
                            if (AppSettingsManager.instance.shouldPromptForCountry(UserSession.instance.user.countryIso)) {
                                val intent = Intent(this@SplashActivity, OptInActivity::class.java)
                                intent.putExtra("OPT_IN_TYPE", "newsletter")
                                intent.putExtra("OPT_IN_CONTEXT", OptInMode.SIGNUP)
                                this@SplashActivity.startActivity(intent)
                                finish()
                            } else if (!LocationService.getInstance(this@SplashActivity).isGpsEnabled()) {

                                val intent =
                                    Intent(
                                        this@SplashActivity,
                                        LocationPickerActivityNew::class.java
                                    )
                                intent.putExtra("IS_ONBOARDING", true)
                                // Started for result 1212 and not finished here; onActivityResult
                                // finishes this activity when the picker returns.
                                this@SplashActivity.startActivityForResult(
                                    intent,
                                    1212
                                )
                                this@SplashActivity.overridePendingTransition(
                                    R.anim.slide_in_from_bottom_to_top,
                                    R.anim.stay
                                )
                            } else {
                                openMainScreen()
                            }
                        } else {
                            // A returning user in a prompted country is asked for the newsletter
                            // first, then for push if notifications are off, and reaches the main
                            // screen only once both are in place. Outside those countries, only
                            // the GPS check applies.
                            if (AppSettingsManager.instance.shouldPromptForCountry(UserSession.instance.user.countryIso)) {
                                if (!UserSession.instance.user.wantsNewsletter()) {
                                    val intent = Intent(this@SplashActivity, OptInActivity::class.java)
                                    intent.putExtra("OPT_IN_TYPE", "newsletter")
                                    intent.putExtra("OPT_IN_CONTEXT", OptInMode.LOGIN)
                                    this@SplashActivity.startActivity(intent)
                                    finish()
                                } else if (!NotificationManagerCompat.from(this@SplashActivity)
                                        .areNotificationsEnabled()
                                ) {
                                    // Push opt-in is offered only when the system reports
                                    // notifications disabled for this app.
                                    val intent = Intent(this@SplashActivity, OptInActivity::class.java)
                                    intent.putExtra("OPT_IN_TYPE", "push")
                                    intent.putExtra("OPT_IN_CONTEXT", OptInMode.LOGIN)
                                    this@SplashActivity.startActivity(intent)
                                    finish()
                                } else {
                                    openMainScreen()
                                }
                            } else if (!LocationService.getInstance(this@SplashActivity).isGpsEnabled()) {
                                // Same onboarding picker as for new users, with the same 1212
                                // result handling.
                                val intent = Intent(
                                    this@SplashActivity,
                                    LocationPickerActivityNew::class.java
                                )
                                intent.putExtra("IS_ONBOARDING", true)
                                this@SplashActivity.startActivityForResult(
                                    intent,
                                    1212
                                )
                                this@SplashActivity.overridePendingTransition(
                                    R.anim.slide_in_from_bottom_to_top,
                                    R.anim.stay
                                )
                            } else {
                                openMainScreen()
                            }
                        }
                    },
                    {
                            // Failure callback. resId is a string resource shown as a long toast,
                            // after which the sign-up options open with FIRST_RUN false and this
                            // activity finishes.
                            resId ->
                        resetAndStartPolling(this@SplashActivity)
                        Toast.makeText(this@SplashActivity, resId, Toast.LENGTH_LONG).show()
                        this@SplashActivity.startActivity(
                            Intent(
                                this@SplashActivity,
                                SignUpOptionsActivity::class.java
                            ).apply {
                                putExtra(
                                    "FIRST_RUN",
                                    false
                                )
                                putExtra(
                                    "FROM_DEEP_LINK", hasDeepLink
                                )
                            })
                        this@SplashActivity.finish()
                    },
                    key,
                    dl.value,
                    AppSettingsManager.appsettings.getString("currentPollingId", null)!!
                )
            } ?: startActivity(
                Intent(this@SplashActivity, SignUpOptionsActivity::class.java).apply {
                    putExtra("FIRST_RUN", false)
                    putExtra("FROM_DEEP_LINK", hasDeepLink)
                }
            ).run { finish() }
        } else {
            // Any launch that is not a usable login link ends here, forwarding whether a deep link
            // was present.
            startActivity(
                Intent(this@SplashActivity, SignUpOptionsActivity::class.java).apply {
                    putExtra("FIRST_RUN", false)
                    putExtra("FROM_DEEP_LINK", hasDeepLink)
                })
            finish()
        }
    }

    /**
     * Asks a logged-in user who has not yet accepted the terms to accept them: accepting stores
     * the acceptance and continues, declining closes the app.
     */
    private fun showTermsDialog(onAccepted: () -> Unit) {
        val popup = ConfirmPopupBuilder(this)
        popup.setTitle(R.string.terms_dialog_title)
        popup.description = getString(R.string.terms_agree_terms_and_conditions).format("", "", "", "")
        popup.setPositiveText(R.string.terms_dialog_accept)
        popup.setNegativeText(R.string.terms_dialog_decline)
        // Not cancelable, so neither back nor an outside tap dismisses it, and routing continues
        // only through a button.
        popup.cancelable = false
        // The acceptance flag is written before onAccepted runs. apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        popup.positiveAction = {
            AppSettingsManager.appsettings.edit().putBoolean("termsAccepted", true).apply()
            onAccepted()
        }
        // Declining only finishes this activity; no setting is written.
        popup.negativeAction = { finish() }
        popup.show()
    }

    /** The main screen on the favourites tab, as the "storesfavorites" deep link opens it. */
    private fun openFavourites() {
        // Unlike openMainScreen, this sets the NONE action and puts no FILTER or TOKEN extras in
        // the intent.
        startActivity(Intent(this@SplashActivity, MainActivity::class.java)
            .putExtra("DESTINATION", MainNavigator.Destination.FAVORITES)
            .putExtra("ACTION", MainNavigator.LaunchAction.NONE))
        finish()
    }

    /*
     * Simply opening the main screen
     */
    private fun openMainScreen() {
        // DEFAULT destination with the SHOW_SPLASH action. FILTER and TOKEN are put explicitly as
        // null, so all four keys are present in the intent.
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
            .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
            .putExtra("ACTION", MainNavigator.LaunchAction.SHOW_SPLASH)
            .putExtra("FILTER", null as Parcelable?)
            .putExtra("TOKEN", null as String?)
        startActivity(mainIntent)
        // Finishing right after starting MainActivity keeps the splash screen out of the back
        // stack.
        finish()
    }

    /*
     * Renews the stored polling ids and restarts auth polling
     */
    private fun resetAndStartPolling(activity: Activity) {
        // The three ids are renewed and saved before the restart, so polling restarts only after
        // the new values are stored.
        with(AppSettingsManager) {
            updateAndSaveCurrentPollingId()
            updateAndSaveUniqueId()
            updateAndSaveCurrentLinkId()
        }
        AuthPolling.instance.restart(activity)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancels the job of the UserService created in onCreate when this activity is destroyed.
        userService.job.cancel()
    }

    companion object {
        const val NO_FLAGS = 0
    }

}
