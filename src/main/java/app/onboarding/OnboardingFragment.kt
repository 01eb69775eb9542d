/*
 * Shows the onboarding as a four-page ViewPager2 with a tab indicator and Back, Next, Skip and
 * Got-it buttons. onCreateView inflates the layout and stores the CalendarStyle binding.
 * onViewCreated fills the pager and wires the buttons, the page-change listener, the onboarding
 * event observer and a back-press callback, and onDestroyView undoes the pager registration and
 * drops the binding. PageChangeListener, OnboardingBackCallback and OnClickDispatcher read that
 * binding through non-null assertions, so they work only between onCreateView and onDestroyView.
 * Skip and Got-it both end onboarding through the view model and finish the activity.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.LocationService
import app.listeners.OnboardingViewModel
import app.observers.ObserverDispatcher
import app.ui.binding.CalendarStyle
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject

class OnboardingFragment : OnboardingBaseFragment() {

    companion object {
        /** Zero; read by the Java click dispatcher. */
        const val INITIAL_PAGE = 0
    }

    @Inject
    lateinit var eventTrackingManager: AnalyticsManager

    /**
     * Scoped to the hosting activity's ViewModelStore, so the instance outlives this fragment's
     * view and is shared with anything else in that activity that asks for the same class. The
     * factory, and with it the GPS check, is used only if no instance exists yet.
     */
    val viewModel: OnboardingViewModel by createViewModelLazy(
        OnboardingViewModel::class,
        ViewModelStoreProvider(this),
        factoryProducer = { OnboardingViewModel.Factory(LocationService.getInstance(requireContext()).isGpsEnabled()) }
    )

    /**
     * Set in onCreateView and cleared in onDestroyView; the other onboarding classes read it only
     * while the view exists.
     */
    var binding: CalendarStyle? = null
    /**
     * Stays true until the Back button has faded in on page 1. Page 0 sets it back to true, so
     * each arrival at page 1 from page 0 fades the button in once; going from 2 back to 1 does
     * not.
     */
    var backAnimationPending = true
    private lateinit var onPageChangeCallback: PageChangeListener
    private var pageCache = mutableMapOf<String, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.onboarding_fragment, container, false)
        // Tracks which view is being looked up, so the thrown message names the first missing one;
        // if only btnSkip is absent, the message carries btnSkip's resource name.
        var missingViewId = R.id.btnBack
        val btnBack = view.findViewById<AppCompatButton>(R.id.btnBack)
        if (btnBack != null) {
            missingViewId = R.id.btnGotIt
            val btnGotIt = view.findViewById<AppCompatButton>(R.id.btnGotIt)
            if (btnGotIt != null) {
                missingViewId = R.id.btnNext
                val btnNext = view.findViewById<AppCompatButton>(R.id.btnNext)
                if (btnNext != null) {
                    missingViewId = R.id.btnSkip
                    val btnSkip = view.findViewById<AppCompatTextView>(R.id.btnSkip)
                    if (btnSkip != null) {
                        missingViewId = R.id.ivBackArrow
                        val ivBackArrow = view.findViewById<AppCompatImageView>(R.id.ivBackArrow)
                        if (ivBackArrow != null) {
                            missingViewId = R.id.onboardingTabLayout
                            val onboardingTabLayout =
                                view.findViewById<TabLayout>(R.id.onboardingTabLayout)
                            if (onboardingTabLayout != null) {
                                missingViewId = R.id.onboardingViewPager
                                val onboardingViewPager =
                                    view.findViewById<ViewPager2>(R.id.onboardingViewPager)
                                if (onboardingViewPager != null) {
                                    val binding = CalendarStyle(
                                        view as ViewGroup,
                                        btnBack,
                                        btnGotIt,
                                        btnNext,
                                        btnSkip,
                                        ivBackArrow,
                                        onboardingTabLayout,
                                        onboardingViewPager
                                    )
                                    this.binding = binding
                                    return view
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered before binding is nulled, because the pager can only be reached through the
        // binding.
        binding!!.onboardingViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding = null
        pageCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager2 = binding!!.onboardingViewPager
        // The order here must match getCurrentPageName and PageChangeListener, which identify
        // pages only by index 0 to 3.
        val onboardingItems = listOf<OnboardingItemData>(
            OnboardingItemData(
                animationFile = "onboarding_store_journey.json",
                title = getString(R.string.onboarding_explore_title),
                body = getString(R.string.onboarding_explore_body)
            ),
            OnboardingItemData(
                animationFile = "onboarding_surprise.json",
                title = getString(R.string.onboarding_ready_title),
                body = getString(R.string.onboarding_ready_body)
            ),
            OnboardingItemData(
                animationFile = "onboarding_pickup.json",
                title = getString(R.string.onboarding_reserve_title),
                body = getString(R.string.onboarding_reserve_body)
            ),
            OnboardingItemData(
                animationFile = "onboarding_collection.json",
                title = getString(R.string.onboarding_collect_title),
                body = getString(R.string.onboarding_collect_body)
            )
        )

        val onboardingAdapter = OnboardingAdapter(onboardingItems)
        viewPager2.setAdapter(onboardingAdapter)
        val dayStyle = binding!!.onboardingTabLayout
        // The tab callback configures nothing, so the tabs only mirror the pager position.
        val tabLayoutMediator = TabLayoutMediator(dayStyle, binding!!.onboardingViewPager) { _, _ -> }
        tabLayoutMediator.attach()
        eventTrackingManager.trackEventWithValue(
            AnalyticsEvent.SCREEN_HOW_IT_WORKS,
            "Source",
            "Onboarding"
        )
        // Next moves one page on while there is one; back tracks and moves one page back.
        binding!!.btnNext.setOnClickListener {
            val pager = binding!!.onboardingViewPager
            // With four items on page 3 the test is 4 < 4, so the click does nothing; with no
            // adapter the count is 0 and the pager never moves.
            if (pager.currentItem + 1 < (pager.adapter?.itemCount ?: 0)) {
                pager.setCurrentItem(pager.currentItem + 1, true)
            }
        }
        binding!!.btnBack.setOnClickListener {
            eventTrackingManager.trackEventWithValue(
                AnalyticsEvent.ACTION_TRACKING_HOW_WORKS_BACK,
                "Source",
                getCurrentPageName()
            )
            val pager = binding!!.onboardingViewPager
            // On page 0 this asks for page -1, which ViewPager2 clamps to 0.
            pager.setCurrentItem(pager.currentItem - 1, true)
        }
        // Kind 0 of OnClickDispatcher tracks the skip with the current page name, then finishes
        // onboarding and the activity.
        binding!!.btnSkip.setOnClickListener(OnClickDispatcher(this, 0))
        // The last page's button ends the onboarding like skip, without the skip event.
        binding!!.btnGotIt.setOnClickListener {
            viewModel.finishOnboarding()
            requireActivity().finish()
        }

        onPageChangeCallback = PageChangeListener(this)
        binding!!.onboardingViewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Observed with the view lifecycle, so delivery stops when the view is destroyed and
        // resumes for a new view.
        viewModel.onboardingEvent.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 3)
        )
        // Tied to the view lifecycle, so the callback is removed with the view and is not stacked
        // when the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            OnboardingBackCallback(this)
        )
    }

    fun getCurrentPageName(): String {
        // Gives the analytics "Source" value for the shown page; an index outside 0 to 3 yields an
        // empty string.
        return when (binding!!.onboardingViewPager.currentItem) {
            0 -> "Explore_The_Stores"
            1 -> "Its_A_Surprise"
            2 -> "Be_On_time"
            3 -> "Collect_And_Celebrate"
            else -> ""
        }
    }

    fun animateFadeIn(view: View) {
        // Starts from fully transparent, so the fade runs even if the view was already showing,
        // and reaches full opacity after 700 ms.
        view.setAlpha(0.0f)
        view.animate()
            .alpha(1.0f)
            .setDuration(700L)
            .start()
    }
}
