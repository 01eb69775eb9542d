/*
 * Drives the rating card through its states. setDiscoverRow resets every view to the start, and a
 * star tap sets the score and animates the stars. Submit sends the rating on a coroutine scope on
 * the main dispatcher, and the result then branches on the score. Low scores show a contact-us
 * prompt; high scores grow in the would-buy-again question, whose answer is sent, tracked and
 * thanked. Closing animates the card to zero height and then runs the self-removal runnable that
 * the feed supplies.
 */
package app.discover3

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.AnimatorCallbacks
import app.auth2.TokenUtil
import app.auth2.showErrorOnMainThread
import app.discover4.DiscoverBucket2
import app.discover4.RatingItem
import app.main.DelayedRunnable
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.isHttpErrorWithCode

/**
 * Feed row asking the user to rate a collected order: five stars and submit, then either the
 * would-buy-again question (4 stars or more) or a contact-us button. The row removes itself from
 * the feed through the self-removal runnable when closed or answered.
 */
class DiscoverCardHolder(context: Context) : DiscoverRowView(context, null, 0) {

    /** The in-app review handle, set once a review request succeeds; null until then. */
    @JvmField
    var reviewInfo: com.google.android.play.core.review.ReviewInfo? = null

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Runs after the would-buy-again answer has been shown: collapses the card and removes it.
         */
        @JvmStatic
        fun runDelayed(holder: DiscoverCardHolder) {
            // The card collapses from its current height, and the row is removed only when that
            // animation ends.
            holder.collapseAndRemove()
        }
    }

    /**
     * The views of discover_rating, looked up once.
     */
    class Views(root: View) {
        val bucketTitle: TextView = root.findViewById(R.id.bucketTitle)
        val title: TextView = root.findViewById(R.id.title)
        val titlePost: TextView = root.findViewById(R.id.titlePost)
        val closeButton: ImageView = root.findViewById(R.id.closeBtn)
        val ratingHelperText: TextView = root.findViewById(R.id.ratingHelperText)
        val wouldBuyAgainLayout: RelativeLayout = root.findViewById(R.id.wouldBuyAgainLayout)
        val wouldBuyAgainTitle: TextView = root.findViewById(R.id.wouldBuyAgainTitle)
        val wouldBuyAgainTitlePost: TextView = root.findViewById(R.id.wouldBuyAgainTitlePost)
        val wouldBuyAgainPositiveButton: TextView = root.findViewById(R.id.wouldBuyAgainPositiveBtn)
        val wouldBuyAgainNegativeButton: TextView = root.findViewById(R.id.wouldBuyAgainNegativeBtn)
        @JvmField val submitButton: Button = root.findViewById(R.id.btnSubmit)
        val negativeButton: Button = root.findViewById(R.id.btnNegative)
        val animatedView: View = root.findViewById(R.id.animatedView)
        val resizableView: View = root.findViewById(R.id.resizableView)
        val header: View = root.findViewById(R.id.header)
        val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

        /** The help text and the post-rating title, under the names the Java rating step uses. */
        @JvmField val helpText: TextView = ratingHelperText
        @JvmField val detailsView: View = titlePost
    }

    @JvmField
    val binding: Views
    /**
     * ratingViews holds this same list, so both always contain the same five views in star order.
     */
    @JvmField
    val stars = arrayListOf<View>()

    /** The stars, as the Java rating step reads them. */
    @JvmField
    val ratingViews: List<View> = stars
    /** Read from Java as getRatingBucket(); getBucket() is the DiscoverBucket2 one below. */
    @get:JvmName("getRatingBucket")
    lateinit var bucket: RatingItem
    /**
     * This is null until setSelfRemovalRunnable is called. A collapse before then shrinks the card
     * but does not remove the row.
     */
    private var selfRemovalRunnable: Runnable? = null
    /**
     * The main dispatcher lets the API results update the views directly. SupervisorJob keeps one
     * failed launch from cancelling the others, and each launch catches its own errors.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * A score of 0 means no star is chosen, and the submit button stays disabled until setRating
     * raises it.
     */
    private var score = 0
    /**
     * These three values come from the freshly inflated layout, so setDiscoverRow can undo the
     * previous order's title, thanks text and collapsed height when this view is recycled.
     */
    private val initialTitle: CharSequence
    private val initialPostVisibility: Int
    private val initialResizableHeight: Int

    /**
     * The order of the rating bucket, carrying only its id.
     */
    val order: Order
        get() = Order(orderId = bucket.bucket.ratingOrder!!.orderId)

    init {
        // The layout is inflated with attachToRoot false and then added with addView, so root is
        // the inflated layout itself and can be handed to Views.
        val root = LayoutInflater.from(context).inflate(R.layout.discover_rating, this, false)
        addView(root)
        binding = Views(root)
        initialTitle = binding.title.text
        initialPostVisibility = binding.wouldBuyAgainTitlePost.visibility
        // This is read before any layout pass, so it is the height from the XML parameters, which
        // may be WRAP_CONTENT (-2) rather than a pixel count.
        initialResizableHeight = binding.resizableView.layoutParams.height
        layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Index i is the (i+1)-th star.
        stars.add(root.findViewById<ImageView>(R.id.starOne))
        stars.add(root.findViewById<ImageView>(R.id.starTwo))
        stars.add(root.findViewById<ImageView>(R.id.starThree))
        stars.add(root.findViewById<ImageView>(R.id.starFour))
        stars.add(root.findViewById<ImageView>(R.id.starFive))
    }

    /**
     * This is the same object as bucket, widened to DiscoverBucket2 for callers that accept any
     * row.
     */
    fun getBucket(): DiscoverBucket2 = bucket

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        // A row of another kind leaves bucket and the views as they were.
        if (discoverRow !is RatingItem) return
        bucket = discoverRow

        binding.bucketTitle.text = discoverRow.bucket.title
        binding.title.text = initialTitle
        // Cancelling here stops a fade left over from the previous order's thanks from finishing
        // after the alpha has been reset.
        binding.wouldBuyAgainTitle.animate().cancel()
        binding.wouldBuyAgainTitle.alpha = 1f
        binding.wouldBuyAgainTitlePost.visibility = initialPostVisibility
        binding.resizableView.layoutParams.height = initialResizableHeight
        // Changing layoutParams.height in place does not lay the view out again, so requestLayout
        // is needed.
        binding.resizableView.requestLayout()
        score = 0
        stars.forEach {
            it.setBackgroundResource(R.drawable.star_deselected)
            it.isClickable = true
            // indexOf gives 0 to 4, so tapping the third star calls setRating(3).
            it.setOnClickListener { star -> setRating(stars.indexOf(star) + 1) }
        }
        // The button stays disabled until a star tap reaches setRating.
        binding.submitButton.isEnabled = false
        binding.submitButton.visibility = View.VISIBLE
        binding.submitButton.setOnClickListener { submitRating() }
        binding.ratingHelperText.visibility = View.GONE
        binding.negativeButton.visibility = View.GONE
        binding.wouldBuyAgainLayout.visibility = View.GONE
        binding.closeButton.setOnClickListener { collapseAndRemove() }
    }

    private fun setRating(score: Int) {
        this.score = score
        // Star i pops at 110 + 10·i ms; stars above the score are cleared at once.
        var timeOut: Long = 100
        val handler = Handler(Looper.getMainLooper())
        // For a score of 3, the runnables for indexes 0, 1 and 2 fire at 110, 120 and 130 ms.
        for (i in 0 until score) {
            timeOut += 10
            handler.postDelayed(StarAnimationRunnable(i, this), timeOut)
        }
        // Lowering the score from 5 to 2 clears indexes 2, 3 and 4 at once and animates indexes 0
        // and 1 again.
        for (i in score until stars.size) {
            stars[i].setBackgroundResource(R.drawable.star_deselected)
        }
        // Any score from 1 to 5 allows submitting.
        binding.submitButton.isEnabled = true
    }

    fun submitRating() {
        // If there is no rating order, nothing is sent and the stars stay clickable.
        val orderId = bucket.bucket.ratingOrder?.orderId ?: return
        val rating = OrderRatingItem(overall = Rating(score))
        // The stars and the button are locked while the request runs, so the score cannot change
        // and cannot be sent twice.
        stars.forEach { it.isClickable = false }
        binding.submitButton.isEnabled = false
        scope.launch {
            try {
                // If the token check throws, the catch below restores the controls just as it does
                // for a failed request.
                TokenUtil.validateToken()
                var response = ApiClient.getInstance().apiService.rateOrder(orderId, rating)
                // On 401 refresh the token once and retry.
                if (response.code() == 401 && TokenUtil.refreshToken()) {
                    response = ApiClient.getInstance().apiService.rateOrder(orderId, rating)
                }
                // Any other failed status, including a second 401, becomes an HttpException, so
                // the catch handles it like a network error.
                if (!response.isSuccessful) throw retrofit2.HttpException(response)
                // This uses the score captured in rating, so the branch matches the score that was
                // actually sent.
                onRatingSubmitted(rating.overall.score)
            } catch (e: Throwable) {
                // The controls are re-enabled with the score kept, so the user can retry.
                stars.forEach { it.isClickable = true }
                binding.submitButton.isEnabled = true
                showErrorOnMainThread(context, e)
            }
        }
    }

    private fun onRatingSubmitted(score: Int) {
        binding.submitButton.visibility = View.GONE
        binding.title.text = context.getString(R.string.order_rating_overall_post_rating)
        // Scores 1 to 3 get the helper text and the contact-us button. Scores 4 and 5 grow the
        // would-buy-again question in, so a 3 takes the first path and a 4 the second.
        if (score <= 3) {
            binding.ratingHelperText.visibility = View.VISIBLE
            binding.negativeButton.visibility = View.VISIBLE
            val contactUs = ContactUsClickHandler(binding.negativeButton, this)
            binding.negativeButton.setOnClickListener { contactUs(it) }
        } else {
            binding.wouldBuyAgainLayout.visibility = View.VISIBLE
            // Both answers are made clickable again because this view may be recycled from an
            // order whose answer buttons were locked.
            binding.wouldBuyAgainPositiveButton.isClickable = true
            binding.wouldBuyAgainNegativeButton.isClickable = true
            binding.wouldBuyAgainPositiveButton.setOnClickListener(
                DiscoverClickListener(binding.wouldBuyAgainPositiveButton, this, 0)
            )
            binding.wouldBuyAgainNegativeButton.setOnClickListener(
                CardClickListener(binding.wouldBuyAgainNegativeButton, this, 0)
            )
            // The question grows in from zero height.
            binding.animatedView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Measuring at most the row width with an unspecified height gives the question's
            // natural height, which is the end value of the animation.
            val animator = ValueAnimator.ofInt(0, binding.animatedView.measuredHeight)
            animator.duration = 350
            animator.addUpdateListener(HeightUpdateListener(this))
            animator.start()
        }
    }

    /**
     * Both would-buy-again answers become inactive so only one answer is sent.
     */
    fun lockButtons() {
        binding.wouldBuyAgainPositiveButton.isClickable = false
        binding.wouldBuyAgainNegativeButton.isClickable = false
    }

    fun onRatingAnswer(wouldBuyAgain: Boolean) {
        // If there is no rating order, the answer is dropped without sending anything.
        val orderId = bucket.bucket.ratingOrder?.orderId ?: return
        scope.launch {
            try {
                TokenUtil.validateToken()
                try {
                    // Unlike rateOrder, an HTTP failure here arrives as an exception, so the 401
                    // retry happens in a catch rather than by reading a status code.
                    ApiClient.getInstance().apiService.wouldBuyAgain(orderId, WouldBuyAgainRequest(wouldBuyAgain))
                } catch (e: Exception) {
                    // Only a 401 followed by a successful token refresh gets one retry. Any other
                    // error, or a failed refresh, goes to the outer catch.
                    if (!e.isHttpErrorWithCode(401) || !TokenUtil.refreshToken()) throw e
                    ApiClient.getInstance().apiService.wouldBuyAgain(orderId, WouldBuyAgainRequest(wouldBuyAgain))
                }
                // The answer is tracked only after the server has accepted it.
                AnalyticsManager.instance.trackWithParam(AnalyticsEvent.ACTION_WOULD_BUY_AGAIN, "Answer", wouldBuyAgain)
                showAnswerThanks()
            } catch (e: Throwable) {
                // No collapse is scheduled after a failure, so the question stays on screen.
                showErrorOnMainThread(context, e)
            }
        }
    }

    private fun showAnswerThanks() {
        // The title fades out over 350 ms while the thanks waits 350 ms before fading in, so the
        // two never show at once.
        binding.wouldBuyAgainTitle.animate().alpha(0f).setDuration(350)
        with(binding.wouldBuyAgainTitlePost) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(350).startDelay = 350
        }
        // The card goes away once the thanks has been read.
        Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(this, 5), 1300)
    }

    /**
     * Shrinks the card to zero height, then asks the feed to drop it.
     */
    fun collapseAndRemove() {
        // The animation starts from the current laid-out height, so it works whether or not the
        // question was expanded.
        val animator = ValueAnimator.ofInt(binding.resizableView.height, 0)
        animator.duration = 300
        animator.addUpdateListener(AnimatorUpdateHandler(this, 0))
        val callbacks = AnimatorCallbacks()
        // The runnable is read only when the animation ends, so one set during the animation still
        // runs.
        callbacks.endCallback = { selfRemovalRunnable?.run() }
        animator.addListener(callbacks)
        animator.start()
    }
}
