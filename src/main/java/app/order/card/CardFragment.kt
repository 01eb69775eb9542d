/*
 * An order rating card, a view placed in a RecyclerView, where the user picks one to five stars
 * and submits them through a RatingBottomSheet. bindOrder must run first: it stores the order and,
 * for an unrated one, wires the stars, the submit button and a review-flow request, or, for a
 * rated one, shows the stored score read-only with the follow-up help or would-buy-again views.
 * The sheet reports back through the private listener, which either launches the in-app review or
 * moves the card into its post-rating state. ratingItem holds the chosen score across these steps,
 * and viewCache keeps child lookups.
 */
package app.order.card

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.AnimatorCallbacks
import app.auth2.TokenUtil
import app.authflow.MultiActionConsumer
import app.auth2.dimPopupBackground
import app.auth2.dpToPx
import app.auth2.showErrorOnMainThread
import app.bottomsheet.MaxWidthLinearLayout
import app.bottomsheet.RatingBottomSheet
import network.isHttpErrorWithCode as isHttpError
import extensions.setOnClickAction
import app.listeners.WouldBuyAgainClickListener
import app.notification.NotificationScheduler
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The only constructor takes a coroutine scope besides the context, so the card is built in code
 * and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CardFragment(context: Context, private val scope: CoroutineScope) :
    BaseOrderCard(context) {

    /** The type the Java helpers hold the companion as (CardFragment.CardFragmentCompanion). */
    open class CardFragmentCompanion

    companion object : CardFragmentCompanion() {
        /**
         * Shows a centred popup from the food_not_fresh_popup layout over rootView, dims what is
         * behind it and tracks the expiry-dates prompt screen. The context must be an Activity,
         * since the display size comes from its window manager.
         */
        fun show2(context: Context, rootView: View) {

            val contentView = MaxWidthLinearLayout(context)

            val point = Point()
            (context as Activity).windowManager.defaultDisplay.getSize(point)
            // The width is the screen width less 32dp of margin, capped at 400dp. For example, a
            // 360dp-wide screen gives 328dp, and a 600dp-wide screen gives 400dp.
            var widthMeasureSpec = point.x - 32.dpToPx()
            val heightMeasureSpec = point.y - 32.dpToPx()
            if (widthMeasureSpec > 400.dpToPx()) {
                widthMeasureSpec = 400.dpToPx()
            }
            // This passes the screen height less 32dp; the capped width is applied through the
            // PopupWindow below.
            contentView.inflateWithMaxWidth(heightMeasureSpec, R.layout.food_not_fresh_popup)

            // The last argument makes the popup focusable, so it takes input away from the
            // activity while it is shown.
            val dialog = PopupWindow(
                contentView,
                widthMeasureSpec,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // The !! throws if the inflated layout has no btnPositive; a click on it only closes
            // the popup.
            contentView.getCachedView(R.id.btnPositive)!!
                .setOnClickListener { dialog.dismiss() }


            dialog.showAtLocation(rootView, Gravity.CENTER, 0, 0)
            dimPopupBackground(dialog)

            AnalyticsManager.instance.track(AnalyticsEvent.SCREEN_EXPIRY_DATES_PROMPT)
        }
    }


    /**
     * Maps ids to views for findCachedView, which fills it.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * Not assigned in this class; while it is null, onReviewResult launches nothing.
     */
    var reviewInfo: ReviewInfo? = null
    /**
     * Passed on to every RatingBottomSheet this card opens.
     */
    internal var justRedeemed = false
    /**
     * The chosen score, starting at 0; the same object is handed to each RatingBottomSheet.
     */
    private val ratingItem: OrderRatingItem =
        OrderRatingItem(Rating(0), Rating(0), Rating(0))
    /**
     * Assigned only when bindOrder binds an unrated order, so reading it before then throws.
     */
    lateinit var manager: ReviewManager
    /**
     * The stars in order from one to five, so index i is star i+1; setRating and the rated branch
     * of bindOrder depend on this order.
     */
    val starViews = arrayListOf<View>()


    /**
     * Inflates the rating layout into this view, sizes it to full width and wrapped height for its
     * RecyclerView parent, then collects the five stars.
     */
    init {
        inflate(context, R.layout.order_rating_module_view, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        starViews.apply {
            add(findCachedView<ImageView>(R.id.starOne))
            add(findCachedView<ImageView>(R.id.starTwo))
            add(findCachedView<ImageView>(R.id.starThree))
            add(findCachedView<ImageView>(R.id.starFour))
            add(findCachedView<ImageView>(R.id.starFive))
        }
    }


    override fun bindOrder(order: Order) {
        this.order = order


        //if order not already rated

        if (!order.isRated) {
            starViews.apply {
                forEach {
                    with(it) {
                        // Each star gets its score from its id in onStarClick.
                        setOnClickAction {
                            onStarClick(it)
                        }
                    }
                }
            }

            val btnSubmit = findCachedView<Button>(R.id.btnSubmit)

            btnSubmit.setOnClickAction {
                val notificationScheduler = NotificationScheduler.getInstance(context)
                notificationScheduler.scheduleReminder()

                // The stars stay locked until onWouldBuyAgainResult reports loading false, which
                // makes them clickable again.
                starViews.forEach {
                    it.isClickable = false
                }


                // The card must sit in an OrderActivity; the cast throws otherwise.
                val ctx = context as OrderActivity

                // A score of 4 or 5 opens the sheet with true; any lower score opens it with
                // false.
                if (ratingItem.overall.score >= 4) {
                    RatingBottomSheet(
                        ctx,
                        order,
                        ratingItem,
                        scope,
                        listener,
                        true,
                        justRedeemed,
                        "Order"
                    ).show()
                    // Submit is switched off 500 ms after the positive sheet opens; the
                    // lower-score path leaves it enabled.
                    Handler().postDelayed(
                        {
                            findCachedView<Button>(R.id.btnSubmit).isEnabled = false
                        },
                        500
                    )

                } else {
                    RatingBottomSheet(
                        ctx,
                        order,
                        ratingItem,
                        scope,
                        listener,
                        false,
                        justRedeemed,
                        "Order"
                    ).show()
                }
            }

            // The review manager is built on the application context, falling back to the view's
            // context.
            val appContext = context.applicationContext ?: context
            manager = ReviewManagerFactory.create(appContext)
            // The review request starts at bind time, while the user is still rating, and its
            // result goes to ReviewFlowListener.
            val request = manager.requestReviewFlow()
            val reviewFlowListener = ReviewFlowListener(this)
            request.addOnCompleteListener(reviewFlowListener)

        } else {
            // Selects the stars up to the stored score; for example, overallRating 3 selects
            // indices 0 to 2. The rating must be non-null here and at most 5.
            for (i in 0 until order.overallRating!!) {
                starViews[i].setBackgroundResource(R.drawable.star_selected)
            }

            starViews.forEach { it.isClickable = false }

            findCachedView<Button>(R.id.btnSubmit).visibility = View.GONE

            findCachedView<TextView>(com.appboy.R.id.title).text =
                context.getString(R.string.order_rating_overall_post_rating)

            // A score of 3 or less shows the help text and a Contact us button that opens the
            // activity's contact screen. A score of 4 or 5 hides the help text and adds 24dp of
            // bottom padding to the content instead.
            if (order.overallRating!! <= 3) {
                findCachedView<TextView>(R.id.ratingHelperText).visibility =
                    View.VISIBLE
                findCachedView<Button>(R.id.btnNegative).visibility =
                    View.VISIBLE

                findCachedView<Button>(R.id.btnNegative)
                    .setOnClickAction { (context as OrderActivity).openContactUs() }
            } else {
                findCachedView<TextView>(R.id.ratingHelperText).visibility =
                    View.GONE

                val contentLayout =
                    findCachedView<ConstraintLayout>(R.id.contentLayout)
                contentLayout.setPadding(
                    0,
                    0,
                    0,
                    24.dpToPx()
                )
            }

            // The would-buy-again question is offered only for 4 or 5 stars, and only while it is
            // still unanswered.
            if (order.wouldBuyAgain == null && order.overallRating!! >= 4) {
                (findCachedView<RelativeLayout>(R.id.wouldBuyAgainLayout)).visibility =
                    View.VISIBLE
                setupWouldBuyAgainButtons()
            }

        }
    }

    /**
     * Maps a star's id to its score; a view with any other id is ignored.
     */
    private fun onStarClick(view: View) {
        val score: Int

        score = when (view.id) {
            R.id.starFive -> 5
            R.id.starFour -> 4
            R.id.starOne -> 1
            R.id.starThree -> 3
            R.id.starTwo -> 2
            else -> return
        }
        setRating(score)
    }

    /**
     * Stores the score and posts a StarAnimationRunnable for each index below it, spaced 10 ms
     * apart from 110 ms (a score of 3 gives 110, 120 and 130 ms). Every later star is set to the
     * deselected drawable at once, and submit is enabled.
     */
    private fun setRating(score: Int) {
        ratingItem.overall.score = score

        var timeOut: Long = 100
        for (i in 0 until score) {
            timeOut += 10
            Handler().postDelayed(
                StarAnimationRunnable(
                    i,
                    this
                ),
                timeOut
            )
        }

        for (i in score until starViews.size) {
            starViews[i].setBackgroundResource(R.drawable.star_deselected)
        }
        val btnSubmit = findCachedView<Button>(R.id.btnSubmit)
        if (!btnSubmit.isEnabled) {
            btnSubmit.isEnabled = true
        }
    }

    /**
     * The callbacks handed to each RatingBottomSheet this card opens.
     */
    private val listener = object : RatingListener {

        override fun onReviewResult(success: Boolean) {
            if (success) {
                reviewInfo?.let {
                    manager.launchReviewFlow(context as Activity, it)
                }
            }
        }

        override fun onWouldBuyAgainResult(loading: Boolean, success: Boolean) {
            // When loading is true, the best-before popup shows only if success is true and the
            // order allows it. Submit then fades out over 500 ms and is removed when the fade
            // ends.
            if (loading) {
                if (success && order!!.canShowBestBeforeExplainer)
                    CardFragment.show2(context, this@CardFragment)
                findCachedView<Button>(R.id.btnSubmit).animate().alpha(0f)
                    .setDuration(500).setListener(AnimatorCallbacks().apply {
                        endCallback = {
                            findCachedView<Button>(R.id.btnSubmit).visibility = View.GONE
                            // After a rating of 3 or less the thanks replace the question, and the help
                            // text and Contact us fade in; the stars and help text move by the titles'
                            // change of height once laid out.
                            if (ratingItem.overall.score <= 3) {
                                findCachedView<TextView>(com.appboy.R.id.title).animate().alpha(0f).setDuration(500)
                                viewTreeObserver.addOnGlobalLayoutListener(TitleOffsetListener(this@CardFragment, this@CardFragment))
                                MultiActionConsumer(this@CardFragment, 4).accept(it)
                            }
                        }
                    })
            } else {
                // When loading is false, the stars and submit are unlocked, so the user can submit
                // again.
                starViews.forEach {
                    with(it) {
                        isClickable = true
                    }
                }
                val btnSubmit = findCachedView<Button>(R.id.btnSubmit)
                btnSubmit.isEnabled = true
            }
        }
    }

    /**
     * The results a rating sheet reports back to the card.
     */
    interface RatingListener {
        fun onReviewResult(success: Boolean)
        fun onWouldBuyAgainResult(loading: Boolean, success: Boolean)
    }

    /**
     * Fades the question title out over 350 ms, then lifts the icon and the post-answer title 8dp
     * into place while they fade in over the next 350 ms. TitleAnimationRunnable is posted to run
     * after 1300 ms.
     */
    fun animateWouldBuyAgain() {
        findCachedView<TextView>(R.id.wouldBuyAgainTitle).animate().alpha(0f).setDuration(350)

        with(findCachedView<ImageView>(R.id.wouldBuyAgainIcon)) {
            alpha = 0f
            translationY = 8.dpToPx().toFloat()
            visibility = View.VISIBLE
            // The view starts 8dp low and transparent; translationYBy(-translationY) brings it
            // back to an offset of 0 after the delay.
            this.animate().alpha(1f).setDuration(350).startDelay = 350
            this.animate().translationYBy(-translationY).setDuration(350).startDelay = 350
        }
        with(findCachedView<TextView>(R.id.wouldBuyAgainTitlePost)) {
            alpha = 0f
            translationY = 8.dpToPx().toFloat()
            visibility = View.VISIBLE
            this.animate().alpha(1f).setDuration(350).startDelay = 350
            this.animate().translationYBy(-translationY).setDuration(350).startDelay = 350
        }

        Handler().postDelayed(TitleAnimationRunnable(this), 1300)

    }

    /**
     * Locks both answer buttons, then sends the answer in scope and tracks it only if the call
     * succeeds. The token is validated first, and any error that is left, including one from the
     * retry, goes to showErrorOnMainThread.
     */
    fun postWouldBuyAgain(value: Boolean) {
        findCachedView<TextView>(R.id.wouldBuyAgainNegativeBtn)?.isClickable = false
        findCachedView<TextView>(R.id.wouldBuyAgainPositiveBtn)?.isClickable = false
        scope.launch {
            try {
                TokenUtil.validateToken()
                try {
                    ApiClient.getInstance().apiService.wouldBuyAgain(order!!.orderId, WouldBuyAgainRequest(value))
                } catch (e: Exception) {
                    // On 401 refresh the token once and retry; otherwise report the error
                    if (!e.isHttpError(401) || !TokenUtil.refreshToken()) throw e
                    ApiClient.getInstance().apiService.wouldBuyAgain(order!!.orderId, WouldBuyAgainRequest(value))
                }
                AnalyticsManager.instance.trackWithParam(
                    AnalyticsEvent.ACTION_WOULD_BUY_AGAIN,
                    "Answer",
                    value
                )
            } catch (e: Throwable) {
                showErrorOnMainThread(context, e)
            }
        }
    }

    /**
     * Makes both answer buttons clickable and focusable, and gives each a listener that holds the
     * button and this card.
     */
    fun setupWouldBuyAgainButtons() {
        val pButton = findCachedView<TextView>(R.id.wouldBuyAgainPositiveBtn)
        with(pButton) {
            isClickable = true
            isFocusable = true
            setOnClickListener(
                WouldBuyAgainClickListener(
                    this,
                    this@CardFragment
                )
            )
        }
        val nButton = findCachedView<TextView>(R.id.wouldBuyAgainNegativeBtn)
        with(nButton) {
            isClickable = true
            isFocusable = true
            setOnClickListener(
                WouldBuyAgainNegativeClickListener(
                    this,
                    this@CardFragment
                )
            )
        }
    }

    // Looks up a child view by id and caches it for later lookups
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // A cached view is returned without searching the view tree.
        val view = viewCache[id]
        if (view != null) return view as T

        val newView = findViewById<View>(id)
        // Only views that are found get cached, so a missing id is searched again on every call.
        if (newView != null) viewCache[id] = newView

        return newView as T
    }

    /**
     * Opens the rating sheet for the stars chosen so far (positive flow from 4 stars up), as the
     * submit button does; the Java helper (DelayedTask2 kind 3) switches submit off itself.
     */
    fun update() {
        RatingBottomSheet(
            context as OrderActivity,
            order!!,
            ratingItem,
            scope,
            listener,
            ratingItem.overall.score >= 4,
            justRedeemed,
            "Order"
        ).show()
    }

    /** The card's own view (the card is a view, not a fragment). */
    fun requireView(): View = this

    /** A child view by id, or null (the Java rating animations look views up this way). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** Views faded back in after a rating has been given: the stars. */
    @JvmField
    val postRatingViews: List<View> = starViews
}
