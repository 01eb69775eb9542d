/*
 * Shows a tracking-consent dialog sized to 90% of the screen, where the user sets consent
 * categories and then closes it or applies the choice. onViewCreated loads a copy of the stored
 * consent settings into the view model, forces the necessary category on and wires the buttons.
 * Both accept buttons call saveChanges, then initialiseAllTracking, then onAccept, then dismiss.
 * initialiseAllTracking stores the view model's settings and starts SDKs only for categories that
 * went from off to on.
 */
package app.consent

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentCategories
import consent.CookieDetails
import app.ui.binding.TrackingConsentBindingBase
import gateway.Gateway
import javax.inject.Inject
import kotlinx.coroutines.launch
import tracking.Analytics
import app.database.UserSession
import app.settings.AppSettings2

/**
 * onAccept runs only after either accept button has applied the choice; onDismiss runs only from
 * the close icon's handler here, before dismiss.
 */
class CookiesDialogFragment(
    var onAccept: (() -> Unit)? = null,
    var onDismiss: (() -> Unit)? = null
) : TrackingConsentBaseFragment() {
    /**
     * Used in onViewCreated for the debug start event, so injection must happen before the view is
     * created.
     */
    @Inject
    lateinit var eventTrackingManager: AnalyticsManager
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TrackingConsentBindingBase
    val viewModel: TrackingConsentViewModel by viewModels()
    private val cache = LinkedHashMap<Int, View>()

    /** The view model holds the consent choice of this dialog. */
    val consentManager: TrackingConsentViewModel
        get() = viewModel

    val onDismissed: (() -> Unit)?
        get() = onDismiss

    /** Stores and applies the current choice. */
    fun refreshState() = initialiseAllTracking()

    /** Ends the choice made in this dialog: stores and applies it (the caller dismisses the dialog). */
    fun finishConsent() = initialiseAllTracking()

    /**
     * Fills the metrics from the default display in pixels; onStart uses them to size the window.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    /**
     * If consentSettings holds null, only the save coroutine runs. For example, stored
     * necessary=false and new necessary=true starts the gateway, analytics, Firebase collection
     * and Braze, and syncs the user. If necessary was already true, nothing is started again.
     */
    fun initialiseAllTracking() {
        lifecycle.coroutineScope.launch {
            viewModel.saveTrackingSettings()
        }
        viewModel.consentSettings.value?.let { consentSetting ->
            val previousState = AppSettings2.getConsentSettings()
            AppSettings2.setConsentSettings(consentSetting)

            // Only an off-to-on change starts anything; other changes are just stored.
            if (!previousState.isTechnicallyNecessaryAllowed && consentSetting.isTechnicallyNecessaryAllowed) {
                Gateway.initialize()
                Analytics.getInstance().flush()
                FirebaseAnalytics.getInstance(requireContext()).setAnalyticsCollectionEnabled(true)

                // requireActivity throws if the fragment is no longer attached.
                AnalyticsManager.initialize2(requireActivity().application)
                AnalyticsManager.initBraze(requireActivity().application)
                AnalyticsManager.syncBrazeUser(UserSession.instance.user, UserSession.instance.userSettings)
                AnalyticsManager.setUser(UserSession.instance.user)
            }

            // Marketing going from off to on initialises and starts the attribution SDK with the
            // application context.
            if (!previousState.isMarketingAllowed && consentSetting.isMarketingAllowed) {
                AppsFlyerLib.getInstance().init(
                    "YOUR_APPSFLYER_DEV_KEY",
                    null,
                    requireActivity().application.applicationContext
                )
                AppsFlyerLib.getInstance().start(requireActivity().application)
            }
        }
    }

    /**
     * Opens the detail dialog on childFragmentManager so it belongs to this dialog, passing the
     * details under the key "Details".
     */
    fun showCookieDetails(cookieDetails: CookieDetails) {
        val bundle = Bundle().apply {
            putParcelable("Details", cookieDetails)
        }
        CookiesDetailDialogFragment().apply {
            arguments = bundle
        }.show(childFragmentManager, "Cookies Detail Fragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery attaches the returned root.
        binding = TrackingConsentBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, replacing any listener on the dialog.
        dialog?.setOnKeyListener(TrackingConsentKeyListener(this))
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = getDisplayMetrics(requireContext())

        // The dialog covers 90% of the screen in both directions
        val height = (displayMetrics.heightPixels * 0.9).toInt()
        val width = (displayMetrics.widthPixels * 0.9).toInt()

        // Example: a 1080×2400 screen gives a 972×2160 window. window is null until the dialog
        // exists, so both calls are skipped then.
        dialog?.window?.setLayout(width, height)
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            closeIcon.setOnClickListener {
                onDismiss?.invoke()
                dismiss()
            }
            marketingSwitch.setOnClickListener(TrackingConsentClickListener(this@CookiesDialogFragment, this))
            necessaryReadMoreText.setOnClickListener {
                showCookieDetails(ConsentCategories.necessary())
            }
            marketingReadMoreText.setOnClickListener {
                showCookieDetails(ConsentCategories.marketing())
            }
            allowSelectionButton.setOnClickListener {
                // The choice is marked as made before consent is applied, in both the selection
                // and accept-all paths.
                this@CookiesDialogFragment.viewModel.saveChanges()
                initialiseAllTracking()
                onAccept?.invoke()
                dismiss()
            }
            // Like the selection button, accepting everything sets both categories, applies them,
            // invokes onAccept and dismisses the dialog.
            acceptAllButton.setOnClickListener {
                // acceptAll runs before saveChanges so the saved choice has both categories on.
                this@CookiesDialogFragment.viewModel.acceptAll()
                this@CookiesDialogFragment.viewModel.saveChanges()
                initialiseAllTracking()
                onAccept?.invoke()
                dismiss()
            }
        }
        // With outside taps disabled, the dialog closes only through the close icon, the selection
        // or accept-all button or the installed key listener.
        dialog?.setCanceledOnTouchOutside(false)
        // lifecycleOwner lets the layout's bindings follow the view model's LiveData.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // copy() keeps the dialog's edits, including the forced flag below, off the object
        // returned by getConsentSettings until initialiseAllTracking stores them.
        viewModel.consentSettings.value = AppSettings2.getConsentSettings().copy()

        // Technically necessary tracking is always on
        viewModel.consentSettings.value?.isTechnicallyNecessaryAllowed = true

        // consentScreenShown runs in viewModelScope, so it is not cancelled when the view goes
        // away.
        if (viewModel.isFromAppStart()) {
            with(viewModel) {
                viewModelScope.launch {
                    consentScreenShown()
                }
            }
        }
        // Sent every time the view is created, including on recreation.
        eventTrackingManager.trackEventWithProperties(
            AnalyticsEvent.DEBUG_START, mapOf(
                "fromAppStart" to viewModel.isFromAppStart(),
                "loggedIn" to viewModel.isLoggedIn(),
                "fromDeepLink" to viewModel.isFromDeeplink()
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so no views stay referenced after onDestroyView.
        cache.clear()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
