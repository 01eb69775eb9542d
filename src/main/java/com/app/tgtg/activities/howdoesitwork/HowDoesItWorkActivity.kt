/*
 * Runs an explainer screen whose numbered steps are revealed one at a time by Lottie dotted-line
 * animations as the user scrolls. checkScrollPosition is gated by the animating flag and the
 * current step; it asks isViewInCenter whether the next step's line is visible and, if so, calls
 * showStep. showStep picks that step's views and asset and passes them to startStepAnimation,
 * which loads the composition asynchronously with an end consumer attached. Views are looked up
 * once and kept in viewCache, and onCreate switches titles, buttons, back handling and navigation
 * between the onboarding entry and the ordinary entry.
 */
package com.app.tgtg.activities.howdoesitwork

import android.animation.Animator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.authflow.ActivityScrollListener
import app.authflow.DottedLineCompositionListener
import app.authflow.FourthStepRevealConsumer
import app.authflow.LastStepRevealConsumer
import app.authflow.MultiActionConsumer
import app.authflow.PostLoginNavigator
import app.authflow.ResetStepConsumer
import app.authflow.SecondStepRevealConsumer
import app.authflow.ThirdStepRevealConsumer
import app.checkout.AnimationEndConsumer
import app.obnedor.common.BaseActivity
import app.database.LocationService
import app.dispatch.DispatchConsumer
import extensions.setOnClickAction
import app.listeners.ObserverDispatcher
import app.auth2.AnimatorCallbacks
import app.auth2.MainNavigator
import app.auth2.applyStatusBarColor
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.BottomFadingScrollView

class HowDoesItWorkActivity : BaseActivity() {

    /**
     * Created in onCreate, so it is only usable after onCreate has run; the navigate calls and the
     * navigationChannel observation use it only in the onboarding case.
     */
    lateinit var viewModel: PostLoginNavigator
    /**
     * Current step number, starting at NO_STEP; checkScrollPosition reads it to decide which
     * step's line to test next.
     */
    var step = NO_STEP
    /**
     * Set to true by startStepAnimation before the asset loads; while it is true,
     * checkScrollPosition ignores scrolling, so only one step animates at a time.
     */
    var animating = false
    /**
     * True when the intent carries either IS_FROM_OPT_IN or IS_FROM_SIGN_UP; it decides texts,
     * button visibility, back behaviour, the read-more link and the analytics properties.
     */
    var isFromOnboarding = false

    /**
     * Maps a view id to its found view; getCachedView fills it on demand.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Registered on the scroll view's tree observer in onCreate and removed in onDestroy.
     */
    val scrollListener = ActivityScrollListener(this)

    /**
     * Each step from 1 to 6 has its own line animation, content view, number view and end
     * consumer. Odd steps use the left-going asset, even steps the right-going one, and step 6 the
     * straight one. Any other value, including NO_STEP, does nothing.
     */
    fun showStep(stepToShow: Int) {
        when (stepToShow) {
            1 -> {
                val anim = getCachedView(R.id.firstStepDottedAnimation) as LottieAnimationView
                val view = getCachedView(R.id.firstStepView) as LinearLayout
                val number = getCachedView(R.id.firstStepNumber) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = SecondStepRevealConsumer(this, stepToShow)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_left.json", view, number, listener)
            }
            2 -> {
                val anim = getCachedView(R.id.secondStepDottedAnimation) as LottieAnimationView
                val view = getCachedView(R.id.secondStepView) as LinearLayout
                val number = getCachedView(R.id.secondStepNumber) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = ThirdStepRevealConsumer(this, stepToShow)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_right.json", view, number, listener)
            }
            3 -> {
                val anim = getCachedView(R.id.thirdStepDottedAnimation) as LottieAnimationView
                val view = getCachedView(R.id.thirdStepView) as LinearLayout
                val number = getCachedView(R.id.thirdStepNumber) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = FourthStepRevealConsumer(this, stepToShow)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_left.json", view, number, listener)
            }
            4 -> {
                val anim = getCachedView(R.id.fourthStepDottedAnimation) as LottieAnimationView
                val view = getCachedView(R.id.fourthStepView) as LinearLayout
                val number = getCachedView(R.id.fourthStepNumber) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = AnimationEndConsumer(this, stepToShow, 1)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_right.json", view, number, listener)
            }
            5 -> {
                val anim = getCachedView(R.id.fifthStepDottedAnimation) as LottieAnimationView
                val view = getCachedView(R.id.fifthStepView) as LinearLayout
                val number = getCachedView(R.id.fifthStepNumber) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = LastStepRevealConsumer(this, stepToShow)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_left.json", view, number, listener)
            }
            6 -> {
                val anim = getCachedView(R.id.lastStepDottedAnimation) as LottieAnimationView
                // The last step reveals the positive button and the read-more text in place of a
                // step view and number.
                val view = getCachedView(R.id.btnPositive) as Button
                val number = getCachedView(R.id.readMoreText) as TextView

                val listener = AnimatorCallbacks().also {
                    it.endCallback = ResetStepConsumer(this, stepToShow)
                }

                startStepAnimation(anim, "how_does_it_work_line_going_straight.json", view, number, listener)
            }
        }
    }

    /**
     * getDrawingRect gives the scroll view's visible area in scrolled coordinates, and view.y is
     * compared against it. The method returns true when the view's top is below the visible top
     * and its vertical midpoint is above the visible bottom. Example: rect 100..900, y 500, height
     * 600 gives a midpoint of 800, so true; with y 700 the midpoint is 1000, so false.
     */
    fun isViewInCenter(view: View): Boolean {
        val rect = Rect()
        (getCachedView(R.id.scrollView) as BottomFadingScrollView).getDrawingRect(rect)

        val viewTop = view.y
        val viewBottom = viewTop + view.height / 2
        return rect.top < viewTop && rect.bottom > viewBottom
    }

    /**
     * Called on scroll changes. At step n from 1 to 5, it tests the dotted line of step n+1 and
     * starts it once that line is in view. At step 0 no branch matches, so scrolling alone never
     * starts step 1.
     */
    fun checkScrollPosition() {
        // Skipping while a step animates keeps scroll events from starting the next step before
        // the current one's listener has run.
        if (animating) return
        if (step == 6) return
        when (step) {
            1 -> {
                if (step < 2) {
                    val animationView = getCachedView(R.id.secondStepDottedAnimation) as LottieAnimationView

                    if (isViewInCenter(animationView)) {
                        showStep(step + 1)
                    }
                }
            }
            2 -> {
                if (step < 3) {
                    val animationView = getCachedView(R.id.thirdStepDottedAnimation) as LottieAnimationView

                    if (isViewInCenter(animationView)) {
                        showStep(step + 1)
                    }
                }
            }
            3 -> {
                if (step < 4) {
                    val animationView = getCachedView(R.id.fourthStepDottedAnimation) as LottieAnimationView

                    if (isViewInCenter(animationView)) {
                        showStep(step + 1)
                    }
                }
            }
            4 -> {
                if (step < 5) {
                    val animationView = getCachedView(R.id.fifthStepDottedAnimation) as LottieAnimationView

                    if (isViewInCenter(animationView)) {
                        showStep(step + 1)
                    }
                }
            }
            5 -> {
                if (step < 6) {
                    val animationView = getCachedView(R.id.lastStepDottedAnimation) as LottieAnimationView
                    if (isViewInCenter(animationView)) {
                        showStep(step + 1)
                    }
                }
            }
            6 -> {
                val scrollView = getCachedView(R.id.scrollView) as BottomFadingScrollView
                scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        }
    }

    /** getCachedView under the name the Java animation consumer uses. */
    fun findCachedView(id: Int): View? = getCachedView(id)

    /** prepareStepViews under the name the Java animation consumer uses. */
    fun animateStep(anim: LottieAnimationView, view: View, number: View) = prepareStepViews(anim, view, number)

    /**
     * Makes the line visible and the step view and number visible but fully transparent, so they
     * take space and can be faded in later.
     */
    fun prepareStepViews(anim: LottieAnimationView, view: View, number: View) {
        anim.visibility = View.VISIBLE
        view.alpha = 0f
        view.visibility = View.VISIBLE
        number.alpha = 0f
        // On the onboarding entry the read-more text, which is step 6's number view, is removed
        // from layout instead of being revealed.
        number.visibility = if (isFromOnboarding && number == getCachedView(R.id.readMoreText)) View.GONE else View.VISIBLE
    }

    /**
     * The flag is raised before the asynchronous load so that scroll events arriving while the
     * composition loads are ignored too. DottedLineCompositionListener receives the views and the
     * step's end listener once the asset composition is ready.
     */
    fun startStepAnimation(anim: LottieAnimationView, path: String, view: View, number: View, listener: Animator.AnimatorListener) {
        animating = true
        LottieCompositionFactory.fromAsset(this, path)
            .addListener(
                DottedLineCompositionListener(anim, view, number, listener)
            )
    }

    /**
     * Back has three outcomes. During onboarding it is ignored. As the task root it opens
     * MainActivity on the discover tab and clears the task. Otherwise it uses the default
     * behaviour.
     */
    override fun onBackPressed() {
        if (isFromOnboarding) return
        if (isTaskRoot && !isFromOnboarding) {
            // Nothing to go back to, so open the main screen on the discover tab
            val intent = Intent(this, MainActivity::class.java)
                .putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            // finishAffinity closes this activity and any below it in the same task, leaving
            // MainActivity as the new entry.
            finishAffinity()
        } else {
            super.onBackPressed()
        }
        // Reached in both non-onboarding branches, after the earlier transition call in the
        // task-root branch.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.applyStatusBarColor(this, R.color.background_beige)

        setContentView(R.layout.how_does_it_work)

        // Either extra counts as an onboarding entry; if both are missing, both default to false.
        isFromOnboarding = intent.getBooleanExtra("IS_FROM_OPT_IN", false) ||
                intent.getBooleanExtra("IS_FROM_SIGN_UP", false)

        // Built only after isFromOnboarding is known, because the navigator receives that flag
        // together with whether a location is already set.
        viewModel = PostLoginNavigator(LocationService.getInstance(this).isReady(), isFromOnboarding)

        // Onboarding shows the skip button and hides the back arrow; the ordinary entry does the
        // opposite.
        if (isFromOnboarding) {
            (getCachedView(R.id.toolbarTitle) as TextView).text = getString(R.string.how_does_it_work_after_signup_title)
            (getCachedView(R.id.btnPositive) as Button).text = getString(R.string.how_does_it_work_primary_action_after_signup)
            (getCachedView(R.id.skipButton) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.btnBack) as ImageButton).visibility = View.GONE

            // Only the onboarding entry listens for navigation events, matching the only paths
            // that call viewModel.navigate.
            viewModel.navigationChannel.observe(this, ObserverDispatcher(this, 3))
        } else {
            (getCachedView(R.id.toolbarTitle) as TextView).text = getString(R.string.how_does_it_work_title)
            (getCachedView(R.id.btnPositive) as Button).text = getString(R.string.how_does_it_work_primary_action)
            (getCachedView(R.id.skipButton) as TextView).visibility = View.GONE
            (getCachedView(R.id.btnBack) as ImageButton).visibility = View.VISIBLE
        }

        (getCachedView(R.id.btnBack) as ImageButton).setOnClickAction {
            onBackPressed()
        }

        (getCachedView(R.id.btnPositive) as Button).setOnClickAction {
            // The positive button advances onboarding through the navigator; otherwise it behaves
            // like back.
            if (isFromOnboarding) {
                viewModel.navigate()
            } else {
                onBackPressed()
            }
        }

        (getCachedView(R.id.skipButton) as TextView).setOnClickAction {
            // The skip event is tracked on every tap, while navigation happens only on the
            // onboarding entry, which is also the only case where the button is shown.
            AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_SKIP_HOW_IT_WORKS)
            if (isFromOnboarding) {
                viewModel.navigate()
            }
        }

        (getCachedView(R.id.readMoreText) as TextView).setOnClickAction {
            startActivity(Intent(this, ChooseTopicActivity::class.java))
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }

        // The subscription is handed to addDisposable so the activity can dispose of it with its
        // other subscriptions.
        val marginObserver = marginEmmitter.subscribe(DispatchConsumer(this, 3))
        addDisposable(marginObserver)

        // The non-null assertions throw if either view is missing from the layout.
        applyPaddingToViews(
            listOf(
                getCachedView(R.id.toolbarTitle)!!,
                getCachedView(R.id.btnBack)!!
            ).toTypedArray(),
            emptyArray()
        )

        (getCachedView(R.id.scrollView) as BottomFadingScrollView).viewTreeObserver.addOnScrollChangedListener(scrollListener)

        (getCachedView(R.id.appIconImage) as ImageView).alpha = 0f
        (getCachedView(R.id.appIconImage) as ImageView).animate()
            .alpha(1f)
            .setDuration(200L)
            .setListener(
                AnimatorCallbacks().also { it.endCallback = MultiActionConsumer(this, 0) }
            )

        // Both properties take the same branch: Onboarding and After_Opt_In for the onboarding
        // entry, Discover for both otherwise.
        hashMapOf(
            "Source" to if (isFromOnboarding) "Onboarding" else "Discover",
            "Card_Placement" to if (isFromOnboarding) "After_Opt_In" else "Discover"
        ).also {
            AnalyticsManager.trackEventWithProperties(AnalyticsEvent.SCREEN_HOW_IT_WORKS, it)
        }
    }

    /**
     * The scroll view is still reachable after super.onDestroy because getCachedView returns the
     * cached reference.
     */
    override fun onDestroy() {
        super.onDestroy()

        (getCachedView(R.id.scrollView) as BottomFadingScrollView).viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    fun getCachedView(id: Int): View? {
        // The return inside getOrPut leaves getCachedView itself, so an id that findViewById
        // cannot resolve returns null without being stored and is searched again on the next call.
        // Callers that cast the result with "as" fail on such a null.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    companion object {

        /**
         * Step 0 matches no branch in showStep or checkScrollPosition, so nothing is shown or
         * tested until step is set to a value from 1 to 6.
         */
        const val NO_STEP = 0
        /** NO_STEP under the name the Java animation consumer reads. */
        const val DEFAULT_STEP = NO_STEP
    }

}
