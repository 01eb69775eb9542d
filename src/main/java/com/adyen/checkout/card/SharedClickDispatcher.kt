/*
 * Routes one view click to one of several screen actions: the integer a picks a branch of a single
 * when, and b is cast to the type that branch expects. If a and b are not paired as the branch
 * expects, the cast throws ClassCastException. Branches cover the card brand logo, onboarding back
 * navigation, the terms web view, recentring a map, closing popups, sheets and dialogs, deleting
 * an item, accepting all cookies and post-purchase sharing. The sharing branch reads the view's
 * tag and raises the loading and share-in-progress flags on the purchase view model. It then shows
 * a Facebook dialog, starts Snapchat work on the IO dispatcher, or publishes an intent through
 * shareIntentEvent for an observer to start.
 */
package com.adyen.checkout.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.browse.map.BrowseMapFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import app.consent.CookiesDialogFragment
import app.database.UserSession
import app.solbenia.SelsaVioItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.main.DelayedRunnable
import app.map.GeoPoint
import app.discover2.MoreFragment
import app.onboarding.OnboardingFragment
import app.postpurchase.share.shareInstagramStory
import ui.contactus.ActionRunnable
import app.bottomsheet.InstagramShareSheet
import sharing.FacebookShareCallback
import app.share.ShareAppInfo
import sharing.SharingButtonTag
import app.auth2.goToPreviousPage
import app.auth2.isNetworkConnected
import app.analytics3.ItemActionHelper

// Click listener shared by several screens; a selects the handler, b is the object it acts on.
class SharedClickDispatcher(@JvmField val b: Any?, @JvmField val a: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        // Any a outside 0 to 8 falls to the else branch, which treats b as an InstagramShareSheet.
        when (a) {
            // Forwards the click to the card view's primary brand logo container, so that
            // container's own click listener handles it.
            0 -> {
                (b as CardView).findViewById<View>(com.adyen.checkout.card.R.id.cardBrandLogo_container_primary).performClick()
            }
            1 -> {
                val fragment = b as OnboardingFragment
                fragment.eventTrackingManager.trackEvent(
                    AnalyticsEvent.ACTION_TRACKING_HOW_WORKS_BACK,
                    "Source",
                    fragment.getCurrentPageName()
                )
                // binding is asserted non-null, so this branch needs the fragment's view to exist.
                // The event is tracked before the page changes, so it records the page being left.
                val viewPager = fragment.binding!!.onboardingViewPager as ViewPager2
                viewPager.goToPreviousPage()
            }
            2 -> {
                val fragment = b as MoreFragment
                val context = fragment.requireContext()
                // Connectivity is checked first; without it the user sees a toast instead of the
                // web view.
                if (isNetworkConnected(context)) {
                    // userSettings is asserted non-null, so a session without settings throws
                    // here.
                    val termsUrl = UserSession.instance.userSettings!!.termsUrl
                    val activity = fragment.requireActivity()
                    ItemActionHelper.openWebView(
                        activity,
                        "termsAndConditions",
                        termsUrl,
                        R.string.webview_terms_and_condition_title
                    )
                } else {
                    fragment.showNoInternetToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
            3 -> {
                val fragment = b as BrowseMapFragment
                // Nothing happens until a position is known. If currentBounds is set, the camera
                // fits those bounds; otherwise it moves to lastPosition, with false passed on to
                // moveCameraTo.
                if (fragment.lastPosition != null) {
                    fragment.currentBounds?.let { fragment.mapAdapter.moveCameraToBounds(it, null, null) }
                        ?: fragment.moveCameraTo(
                            GeoPoint(fragment.lastPosition!!.latitude, fragment.lastPosition!!.longitude), false
                        )
                }
            }
            4 -> {
                (b as PopupWindow).dismiss()
            }
            5 -> {
                val activity = b as PurchaseSuccessActivity
                // Instagram is handled apart from the other targets by comparing the tag before it
                // is cast to SharingButtonTag.
                if (view.tag == SharingButtonTag.INSTAGRAM) {
                    val shareHelper = activity.viewModel.shareHelper!!
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "image/*"
                    shareIntent.setPackage("com.instagram.android")
                    val packageManager = shareHelper.context.packageManager
                    // Lists the activities that accept an image SEND intent limited to the
                    // Instagram package; if none are found, the sheet is built with an empty list.
                    val resolveInfos = shareHelper.context.packageManager.queryIntentActivities(shareIntent, 0)
                    val apps = ArrayList<ShareAppInfo>(resolveInfos.size)
                    for (info in resolveInfos) {
                        apps.add(
                            ShareAppInfo(
                                info.loadIcon(packageManager),
                                info.loadLabel(packageManager).toString(),
                                info.activityInfo.name
                            )
                        )
                    }
                    // The runnable given to the sheet launches shareInstagramStory on the IO
                    // dispatcher inside the view model's scope, so the work is tied to that scope.
                    InstagramShareSheet(
                        activity,
                        apps,
                        Runnable { activity.viewModel.viewModelScope.launch(Dispatchers.IO) { activity.viewModel.shareInstagramStory() } },
                        DelayedRunnable(activity, 3),
                        activity
                    ).show()
                } else {
                    val model = activity.viewModel
                    // The cast throws if a non-Instagram share button carries a tag that is not a
                    // SharingButtonTag.
                    val tag = view.tag as SharingButtonTag
                    // Without a share helper the click does nothing, and the loading and
                    // in-progress flags stay as they were.
                    if (model.shareHelper != null) {
                        // Both flags are raised before a target is chosen, so they are set even
                        // when a later url check stops the share.
                        model.loadingEvent.value = true
                        model.shareInProgress.value = true
                        // Ordinals with no branch here leave both flags raised and start no share.
                        when (tag.ordinal) {
                            // Facebook
                            0 -> if (model.callbackManager != null) {
                                val url = model.shareUrl
                                // The url and callbackManager are checked again, so the non-null
                                // assertions below hold.
                                if (!url.isNullOrEmpty() && model.callbackManager != null) {
                                    val shareHelper = model.shareHelper
                                    if (shareHelper != null) {
                                        val shareUrl = model.shareUrl!!
                                        val callbackManager = model.callbackManager!!
                                        val onResult = ActionRunnable(model, 7)
                                        val content = ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(shareUrl))
                                            .setShareHashtag(ShareHashtag.Builder().setHashtag("#FoodRescueApp").build())
                                            .build()
                                        val shareDialog = ShareDialog(shareHelper.context as Activity)
                                        // The callback is registered before show, so the result
                                        // of the dialog started by show reaches it through
                                        // callbackManager.
                                        shareDialog.registerCallback(callbackManager, FacebookShareCallback(onResult))
                                        shareDialog.show(content)
                                    }
                                    // The share is tracked whenever a url exists, even if
                                    // shareHelper is null by this point.
                                    model.trackShare("Facebook")
                                }
                            }
                            // Snapchat
                            1 -> {
                                // Whether the flag was null, false or already true, it ends up
                                // true after this check.
                                if (model.shareInProgress.value != null) {
                                    if (!model.shareInProgress.value!!) {
                                        model.shareInProgress.value = true
                                    }
                                } else {
                                    model.shareInProgress.value = true
                                }
                                model.viewModelScope.launch(Dispatchers.IO) {
                                    model.shareToSnapchat()
                                }
                                model.trackShare("Snapchat")
                            }
                            // Twitter
                            3 -> {
                                val url = model.shareUrl
                                if (!url.isNullOrEmpty()) {
                                    val intentEvent = model.shareIntentEvent
                                    model.shareHelper!!
                                    val shareUrl = model.shareUrl!!
                                    // Only the hashtag is encoded. For example, the query becomes
                                    // text=%23FoodRescueApp&url= followed by shareUrl as given.
                                    val uri = Uri.parse(
                                        String.format(
                                            "https://twitter.com/intent/tweet?text=%s&url=%s",
                                            Uri.encode("#FoodRescueApp"),
                                            shareUrl
                                        )
                                    )
                                    val intent = Intent("android.intent.action.VIEW", uri)
                                    intent.setPackage("com.twitter.android")
                                    // Posting to shareIntentEvent hands the intent, limited to the
                                    // Twitter package, to whatever observes it; this code does not
                                    // start it.
                                    intentEvent.value = intent
                                    model.trackShare("Twitter")
                                }
                            }
                            // Other apps
                            4 -> {
                                val url = model.shareUrl
                                if (!url.isNullOrEmpty()) {
                                    // The intent built by createShareIntent goes out through the
                                    // same event as the Twitter one.
                                    model.shareIntentEvent.value =
                                        model.shareHelper!!.createShareIntent(model.shareUrl!!)
                                    model.trackShare("Other")
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                val itemView = b as SelsaVioItemView
                // getItem is asserted non-null; the delete consumer receives the item bound to
                // this view.
                itemView.onDeleteConsumer.accept(itemView.getItem()!!)
            }
            7 -> {
                val dialog = b as CookiesDialogFragment
                dialog.viewModel.acceptAll()
                // Saving runs only when acceptAll actually changed a setting.
                if (dialog.viewModel.hasChanges()) {
                    dialog.viewModel.saveChanges()
                }
                // Tracking is initialised only after the consent is saved. The opt-in event is
                // sent next, then onAccept runs before onDismiss, and the dialog closes last.
                dialog.initialiseAllTracking()
                AnalyticsManager.instance.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Everything")
                dialog.onAccept?.invoke()
                dialog.onDismiss?.invoke()
                dialog.dismiss()
            }
            8 -> {
                (b as TrackingConsentDetailActivity).onBackPressed()
            }
            else -> {
                val sheet = b as InstagramShareSheet
                sheet.dismiss()
                // The sheet is dismissed first, and then its cancel listener is called with the
                // sheet itself.
                sheet.cancelListener.onCancel(sheet)
            }
        }
    }
}
