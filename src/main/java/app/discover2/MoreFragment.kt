/*
 * Builds the "more" menu screen, whose items depend on whether the session user is a business user
 * and, for such users, on the stored business-mode flag. onCreateView reads the business flag from
 * the session and binds the layout. onViewCreated subscribes to margin updates and sets titles,
 * visibility and click listeners. onResume refreshes the profile breadcrumb, the blog item and the
 * screen analytics each time the screen shows. applyMode switches the menu between business and
 * customer modes, and onDestroyView disposes the margin subscription.
 */
package app.discover2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.MainNavigator
import app.auth2.isNullOrEmpty
import app.bottomsheet.LoadingPopup
import app.database.UserSession
import app.margin.MarginConsumer
import app.checkout.ClickListener
import app.checkout.ClickHandler as AccountClickHandler
import app.observers.BackClickListener
import app.onboarding.OnClickDispatcher
import app.settings.AppSettings
import app.settings.AppSettings2
import app.ui.binding.MoreFragmentBinding
import app.ui.callbacks.MultiClickListener
import com.adyen.checkout.card.ClickActionDispatcher
import com.adyen.checkout.card.SharedClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity

class MoreFragment : BaseFragment() {

    companion object {}

    private val cache = mutableMapOf<Any, Any>()
    /**
     * Set in onViewCreated only when hosted in MainActivity; it stays null otherwise and is
     * cleared again in onDestroyView.
     */
    private var disposeMargin: (() -> Unit)? = null

    private lateinit var binding: MoreFragmentBinding
    var navigationHelper: LoadingPopup? = null
    /**
     * Taken from the session once per view creation, so a later change to the session's flag is
     * not seen until the view is recreated.
     */
    private var isBusiness = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The non-null assertion throws if the session has no user settings yet; every settings
        // read in this class assumes they exist.
        isBusiness = UserSession.instance.userSettings!!.isBusiness
        val view = inflater.inflate(R.layout.fragment_more_stuff, container, false)
        binding = MoreFragmentBinding.bind(view)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (isBusiness) {
            // INVISIBLE keeps the card's space in the layout, where GONE would collapse it.
            binding.alriVel.visibility = View.INVISIBLE
        } else {
            binding.alriVel.visibility = View.VISIBLE
        }

        binding.miProfile.setExpiredPaymentBreadcrumb(UserSession.instance.userSettings!!.hasExpiredPaymentMethods)

        val blogUrl = UserSession.instance.userSettings!!.blogUrl
        if (blogUrl.isNullOrEmpty()) {
            binding.miBlog.visibility = View.GONE
        } else {
            // onResume runs after onViewCreated, so for a non-empty blog URL this listener
            // replaces the one onViewCreated set on miBlog.
            binding.miBlog.setOnClickListener(ClickHandler(this, blogUrl, 0))
        }

        AnalyticsManager.instance.trackEvent(AnalyticsEvent.SCREEN_MENU)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Margin updates are only subscribed when hosted in MainActivity; the subscription lives
        // with this view and is disposed in onDestroyView.
        if (context is MainActivity) {
            val activity = context as MainActivity?
            if (activity != null) {
                val subscription = activity.marginEmmitter.subscribe(MarginConsumer(this, activity))
                disposeMargin = { subscription.dispose() }
            }
        }

        // The stored mode falls back to the user's flag, so a customer with nothing stored gets
        // bottom_navigation_me, while a business user gets bottom_navigation_more until the stored
        // mode is false.
        binding.tvTitle.text = getString(if (AppSettings.settings.getBoolean("isBusinessMode", UserSession.instance.userSettings!!.isBusiness)) R.string.bottom_navigation_more else R.string.bottom_navigation_me)
        if (isBusiness) {
            // Uses the same fallback as the title, so the menu and title agree on first display.
            applyMode(AppSettings.settings.getBoolean("isBusinessMode", UserSession.instance.userSettings!!.isBusiness))
            binding.miSwitchMode.visibility = View.VISIBLE
            binding.miTerms.visibility = View.GONE
            binding.cvImpactMagicBags.visibility = View.GONE
        } else {
            binding.miSwitchMode.visibility = View.GONE
            binding.helpDesk.visibility = View.VISIBLE
            binding.cvImpactMagicBags.visibility = View.VISIBLE
        }
        // The count is stored per user id and shows 0 when nothing is stored for this user.
        binding.tvMagicBagNumber.text = AppSettings2.usersettings.getInt("${UserSession.instance.user.userId}_magicBagCount", 0).toString()
        binding.miBagsSaved.setOnClickListener(ClickListener(this, 2))
        binding.miProfile.setOnClickListener(AccountClickHandler(this, 2))
        binding.miBlog.setOnClickListener(BackClickListener(this, 2))
        binding.miSwitchMode.setOnClickListener(MultiClickListener(this, 2))
        binding.helpDesk.setOnClickListener(ClickActionDispatcher(this, 3))

        if (!isBusiness) {
            binding.miTerms.visibility = View.VISIBLE
            binding.miTerms.setOnClickListener(SharedClickDispatcher(this, 2))
        }
        // Reads the session flag afresh instead of the cached isBusiness, so the two can differ if
        // the session changed after onCreateView.
        if (!UserSession.instance.userSettings!!.isBusiness) {
            binding.tvAlriVelButton.setText(R.string.more_stuff_contact_us_button)
            binding.alriVel.setOnClickListener(OnClickDispatcher(this, 3))
        }
    }

    /** The name the Java dispatchers call applyMode by. */
    fun updateBusinessMode(isOnBusinessMode: Boolean) = applyMode(isOnBusinessMode)

    /**
     * For example, true titles the switch item "customer mode" and hides both the saved-bags and
     * help-desk items, while false shows both items and offers "business mode".
     */
    fun applyMode(isOnBusinessMode: Boolean) {
        binding.miSwitchMode.setTitle(if (isOnBusinessMode) R.string.more_stuff_menu_item_customer_mode else R.string.more_stuff_menu_item_business_mode)
        binding.miBagsSaved.visibility = if (isOnBusinessMode) View.GONE else View.VISIBLE
        binding.helpDesk.visibility = if (!isOnBusinessMode) View.VISIBLE else View.GONE
    }

    override val currentScreen: MainNavigator.Destination
        get() = MainNavigator.Destination.MORE

    fun showNoInternetToast(value: Int) {
        Toast.makeText(
            context, requireContext().getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops margin callbacks from reaching a fragment whose binding belongs to
        // a destroyed view.
        disposeMargin?.invoke()
        disposeMargin = null
        cache.clear()
    }
}
