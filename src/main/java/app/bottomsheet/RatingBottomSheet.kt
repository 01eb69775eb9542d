/*
 * Runs a bottom-sheet dialog that collects an order rating in steps, driven by the integer step
 * that advanceStep reads and moves forward. The negative flow goes from an intro to content stars
 * with optional bad-experience reasons, then store-service stars with optional reasons, then a
 * free-text bag contents step. The positive flow goes from multi-select positive reasons straight
 * to the bag contents step. Each transition swaps texts and click handlers, hides or makes views
 * invisible, waits for one layout pass to measure them, then animates the root height with
 * animateHeight before revealing them. The shared OrderRatingItem is changed by star taps and text
 * entry and sent by sendRating when the negative flow leaves steps 3 and 5 and again when
 * finishing; each successful send also reports to the listener and the activity result.
 */
package app.bottomsheet

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.AnimatorCallbacks
import app.auth2.TokenUtil
import app.auth2.dpToPx
import app.auth2.hideViews
import app.auth2.getScreenHeight
import app.auth2.makeViewsInvisible
import app.auth2.showErrorOnMainThread
import app.auth2.showViews
import app.auth2.sumMeasuredHeights
import app.browse.list.StarRevealRunnable
import app.model.filter.OrderRatingReason
import app.order.card.CardFragment
import network.isHttpErrorWithCode
import extensions.isNotNullOrEmpty
import extensions.setOnClickAction
import app.view.onLayout
import app.view.revealViews
import com.app.tgtg.R
import com.app.tgtg.databinding.OrderRatingBottomSheetBinding
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Construction itself runs step 1 through init, so positiveFlow decides the first content.
 * redeemFlow only changes the activity result code and extras, and source is added to the final
 * analytics event when it is not null or empty.
 */
class RatingBottomSheet(
    private val activity: Activity,
    private val order: Order,
    val orderRating: OrderRatingItem,
    private val scope: CoroutineScope,
    private val listener: CardFragment.RatingListener,
    private val positiveFlow: Boolean,
    private val redeemFlow: Boolean = false,
    private val source: String? = "Discover"
) : BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

    /**
     * Set by a tap on a bad-experience reason tag in showReasons, and cleared when a re-rated
     * score is 4 or higher. sendRating reads the content one for openRating1Star and both for
     * analytics.
     */
    private var selectedContentReason: OrderRatingReason? = null
    private var selectedServiceReason: OrderRatingReason? = null

    /**
     * Pixel heights shared between the transition methods. rootHeight is the sheet height captured
     * just before a transition, and targetHeight is the height the following animateHeight call
     * moves to.
     */
    var rootHeight = 0
    var targetHeight = 0
    /**
     * Each branch of advanceStep sets this to the branch the next call should run. While the
     * content stars are on screen it is already 4, which is why setRating accepts both 3 and 4 for
     * content.
     */
    private var step = 1

    // Lista de razones disponibles para mala experiencia por contenido
    val contentReasons = arrayListOf(
        OrderRatingReason.CONTENT_NOTHING_IN_PARTICULAR,
        OrderRatingReason.CONTENT_NOT_ENOUGH_FOOD,
        OrderRatingReason.CONTENT_NOT_ENOUGH_VARIETY,
        OrderRatingReason.CONTENT_NOT_FRESH,
        OrderRatingReason.CONTENT_BAD_TASTE,
        OrderRatingReason.CONTENT_EXPECTED_SOMETHING_ELSE,
        OrderRatingReason.CONTENT_OTHER_REASON
    )

    // Lista de razones disponibles para mala experiencia por servicio
    val serviceReasons = arrayListOf(
        OrderRatingReason.STOREEXPERIENCE_NOTHING_IN_PARTICULAR,
        OrderRatingReason.STOREEXPERIENCE_UNTRAINED_STAFF,
        OrderRatingReason.STOREEXPERIENCE_FELT_UNWELCOME,
        OrderRatingReason.STOREEXPERIENCE_SWIPING_CONFUSION,
        OrderRatingReason.STOREEXPERIENCE_LONG_WAIT,
        OrderRatingReason.STOREEXPERIENCE_BAD_PACKING,
        OrderRatingReason.STOREEXPERIENCE_OTHER_REASON
    )

    // Lista de razones disponibles para experiencia positiva
    private val positiveReasons = arrayListOf(
        OrderRatingReason.GOOD_RATING_REASON_GREAT_VALUE,
        OrderRatingReason.GOOD_RATING_REASON_GREAT_AMOUNT,
        OrderRatingReason.GOOD_RATING_REASON_DELICIOUS_FOOD,
        OrderRatingReason.GOOD_RATING_REASON_FRIENDLY_STAFF,
        OrderRatingReason.GOOD_RATING_REASON_GREAT_VARIETY,
        OrderRatingReason.GOOD_RATING_REASON_QUICK_COLLECTION
    )

    /**
     * Extra pixels added to the measured height of the bag contents views.
     */
    private val spacing = dpToPx(32)
    val binding = OrderRatingBottomSheetBinding.inflate(layoutInflater)
    /**
     * Ordered so that index i is star number i + 1; setRating relies on this order when lighting
     * and clearing stars.
     */
    val starViews = arrayListOf<ImageView>(
        binding.starOne,
        binding.starTwo,
        binding.starThree,
        binding.starFour,
        binding.starFive
    )

    /**
     * Created on first access through getPositiveFeedback. It holds the backendValue strings of
     * the positive tags that are checked, in tap order.
     */
    private val positiveFeedbacks = lazy { arrayListOf<String>() }

    /**
     * Taken from the root view's parent in init; showReasons sets its peek height.
     */
    val bottomSheetBehavior: BottomSheetBehavior<View>

    init {
        setContentView(binding.root)

        window?.let {
            it.attributes.windowAnimations = R.style.DialogAnimation
        }

        // Closing here reports neither canceled nor a 1-star follow-up, and it dismisses without
        // calling sendRating. Step 1's positive branch replaces this handler.
        binding.ivClose.setOnClickAction {
            listener.onRatingResult(canceled = false, openRating1Star = false)
            dismiss()
        }

        // This handler stays in place through the negative flow's intro, content and service
        // steps, so Next moves the state machine forward. Step 1's positive branch and
        // showBagContents replace it.
        binding.btnPositive.setOnClickAction {
            advanceStep()
        }

        // Finishes straight from the intro by sending whatever scores orderRating already holds,
        // with isFinishing set. Content and service scores of 0 are first filled from the overall
        // score.
        binding.btnNegative.setOnClickAction {
            sendRating(true)
            dismiss()
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        // Any state change, such as a drag starting or settling, is pushed straight back to
        // expanded, so the sheet cannot be dragged to collapsed or hidden.
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // NO-OP we don't need it
            }
        })

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_RATING_ELABORATED)
        // Runs step 1 during construction, so the first content is set up before the constructor
        // returns.
        advanceStep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both off, neither a touch outside nor the back key closes the sheet; it closes
        // through the code paths that call dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Negative flow order: 1, 2, 3, 4, 5, 6, 8. Positive flow order: 1, 7, 8. The step changes as
     * soon as a branch starts, so a second call made before an animation or layout listener
     * finishes still moves on to the next branch.
     */
    fun advanceStep() {
        when (step) {
            1 -> {
                if (positiveFlow) {
                    // Experiencia positiva
                    step = 7

                    // Muestra las razones positivas
                    val reasons = positiveReasons
                    // The height is taken before the stars are removed, so the measured views are
                    // added on top of the sheet's height with stars.
                    rootHeight = binding.root.height
                    hideStars()
                    val views =
                        listOf(
                            binding.scrollViewForList,
                            binding.btnPositive,
                            binding.bottomSpace,
                            binding.ivClose
                        )
                    // The listener reads isChecked after each tap and adds or removes that tag's
                    // backendValue, so the list follows the checked set.
                    for (reasonTag in reasons) {
                        val ratingReasonTag = RatingTagView(context)
                        ratingReasonTag.reason = reasonTag
                        binding.suggestionsLayout.addView(ratingReasonTag)
                        ratingReasonTag.setOnClickListener {
                            if (ratingReasonTag.isChecked) {
                                getPositiveFeedback().add(ratingReasonTag.reason.backendValue)
                                binding.btnPositive.isEnabled = true
                            } else
                                getPositiveFeedback().remove(ratingReasonTag.reason.backendValue)
                        }
                    }

                    binding.title.text =
                        context.getString(R.string.order_rating_bottomsheet_positive_feedback_title)
                    binding.bodyText.text =
                        context.getString(R.string.order_rating_bottomsheet_positive_feedback_body_text)
                    binding.btnPositive.text =
                        context.getString(R.string.order_rating_bottomsheet_btn_next)
                    // Both the button and the close icon now run SubmitReasonsAction with this
                    // sheet, replacing the handlers set in init.
                    binding.btnPositive.setOnClickAction(SubmitReasonsAction(this))

                    binding.ivClose.setOnClickAction(SubmitReasonsAction(this))

                    val maxHeight = dpToPx(540)
                    views.showViews()
                    binding.root.apply {
                        // The listener removes itself on its first call, so measuring and
                        // animating happen once, after the shown views have been laid out.
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)

                                // Example: with a start height of 600px and views summing to
                                // 900px, the sheet animates from 600 to 1500px, unless 540dp in
                                // pixels is larger.
                                targetHeight = views.sumMeasuredHeights() + rootHeight
                                if (targetHeight < maxHeight) targetHeight = maxHeight

                                animateHeight(rootHeight, targetHeight) {}
                            }
                        })
                    }
                } else {
                    // Mostrar introducción
                    step = 2
                    // Only the intro texts and both buttons are revealed here; the stars come with
                    // later steps.
                    val views = listOf(
                        binding.title,
                        binding.bodyText,
                        binding.btnPositive,
                        binding.btnNegative
                    )
                    binding.title.text =
                        context.getString(R.string.order_rating_bottomsheet_title_intro)
                    binding.bodyText.text =
                        context.getString(R.string.order_rating_bottomsheet_description_intro)
                    views.revealViews()
                }
            }

            2 -> {
                step = 3
                // Waits for the root to lay out before running ShowRatingStepAction with this
                // sheet. Step is already 3, so the next advanceStep runs the content rating
                // branch.
                binding.root.onLayout {
                    // Una vez se carga la vista, se muestra la vista de calificación
                    ShowRatingStepAction(this)()
                }
            }

            // sendRating fills a content score of 0 from the overall score, so the check below
            // sees the overall score when no content star has been tapped. Example: overall 3 and
            // content 0 makes content 3, so the reason list is shown.
            3 -> {
                // Calificación
                step = 4
                // Enviar calificación
                sendRating()

                val showReasons = Ref.BooleanRef()
                binding.btnPositive.text =
                    context.getString(R.string.order_rating_bottomsheet_btn_next)
                // Star taps now rate content, since step is 4, and rerun the check after the star
                // animation. Moving from 2 to 5 stars swaps the reason list for the Next button
                // and clears any chosen content reason.
                starViews.forEach {
                    it.setOnClickAction {
                        handleStarClick(it) {
                            showReasons.element = orderRating.content.score < 4
                            if (showReasons.element) showReasons(contentReasons, "content")
                            else {
                                selectedContentReason = null
                                listOf(
                                    binding.errorText,
                                    binding.scrollViewForList,
                                    binding.dividerView
                                ).hideViews()
                                showNextButton()
                            }
                        }
                    }
                }
                // The first choice comes from the current content score: below 4 shows the content
                // reasons, otherwise only the Next button is animated in.
                if (orderRating.content.score < 4) {
                    showReasons.element = true
                    showReasons(contentReasons, "content")
                } else {
                    showNextButton()
                }
            }

            4 -> {
                // Calificación del servicio
                step = 5

                // Reason list, button and divider are hidden, and the sheet shrinks by their
                // heights to at most 190dp; the title then asks about the store, stars cleared.
                rootHeight = binding.root.height
                val views =
                    listOf(
                        binding.errorText,
                        binding.scrollViewForList,
                        binding.btnPositive,
                        binding.dividerView,
                        binding.bottomSpace
                    )
                // In the service step a star tap rates the service, since step is 5 here, and then
                // calls advanceStep itself, so no Next button is needed to move on.
                starViews.forEach {
                    it.setOnClickAction {
                        handleStarClick(it) { advanceStep() }
                    }
                }
                val maxHeight = dpToPx(190)
                views.hideViews()
                binding.root.apply {
                    viewTreeObserver.addOnGlobalLayoutListener(MaxSizeLayoutListener(this, this@RatingBottomSheet, views, maxHeight))
                }
            }

            // Same shape as the content branch, but the score checked is orderRating.service.
            // sendRating runs first, with the service score already set by the star tap that led
            // here.
            5 -> {
                // Calificación
                step = 6
                // Enviar calificación
                sendRating()

                val showReasons = Ref.BooleanRef()
                binding.btnPositive.text =
                    context.getString(R.string.order_rating_bottomsheet_btn_next)
                starViews.forEach {
                    it.setOnClickAction {
                        // Later taps overwrite the service score, because setRating still treats
                        // step 6 as service, and swap between the service reasons and the Next
                        // button.
                        handleStarClick(it) {
                            showReasons.element = orderRating.service.score < 4
                            if (showReasons.element) showReasons(serviceReasons, reasonType = "service")
                            else {
                                selectedServiceReason = null
                                listOf(
                                    binding.errorText,
                                    binding.scrollViewForList,
                                    binding.dividerView
                                ).hideViews()
                                showNextButton()
                            }
                        }
                    }
                }
                if (orderRating.service.score < 4) {
                    showReasons.element = true
                    showReasons(serviceReasons, reasonType = "service")
                } else {
                    showNextButton()
                }
            }

            // Steps 6 and 7 both lead to the bag contents screen; step 8 is the final submit.
            6 -> {
                step = 8
                showBagContents()
            }

            7 -> {
                step = 8
                showBagContents()
            }

            // Sends with isFinishing so that analytics are tracked, then closes the sheet. The
            // send keeps running in scope after dismiss.
            8 -> {
                sendRating(true)
                dismiss()
            }
        }
    }

    /**
     * GONE removes the stars from layout, so they add nothing to the next measured height.
     */
    fun hideStars() {
        starViews.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * Old views are hidden, and the new ones are made invisible so they keep their space and get
     * measured. After one layout pass the sheet animates to their total height plus spacing, then
     * reveals them.
     */
    private fun showBagContents() {
        val hideViews =
            listOf(
                binding.dividerView,
                binding.errorText,
                binding.scrollViewForList,
                binding.btnNegative
            )
        val showViews =
            listOf(
                binding.topSpace,
                binding.title,
                binding.bodyText,
                binding.bagContentsScope,
                binding.btnPositive,
                binding.bottomSpace
            )

        binding.title.text =
            context.getString(R.string.ratingview_what_did_you_get_bottomsheet_title)
        binding.bodyText.text =
            context.getString(R.string.ratingview_what_did_you_get_bottomsheet_subtitle)
        binding.btnPositive.text =
            context.getString(R.string.order_rating_bottomsheet_btn_submit)


        // Empty text leaves bagContentsDescription unchanged rather than clearing it. The
        // following advanceStep runs step 8, which sends and dismisses.
        binding.btnPositive.setOnClickAction {
            (if (binding.editBagContents.text.isNullOrEmpty()) null else binding.editBagContents.text.toString())?.let {
                orderRating.bagContentsDescription = it
            }
            advanceStep()
        }
        rootHeight = binding.root.height
        hideStars()
        hideViews.hideViews()
        showViews.makeViewsInvisible()

        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val neededSpace = showViews.sumMeasuredHeights()

                    // Unlike the reason screens, the current height is not added here, so the
                    // sheet can shrink. Example: on a 3x screen spacing is 96px, so views summing
                    // to 700px give 796px whatever the start height.
                    targetHeight = neededSpace + spacing
                    animateHeight(rootHeight, targetHeight) {
                        showViews.revealViews()
                    }
                }
            })
        }

        // Focuses the text field and asks for the keyboard implicitly; nothing is requested when
        // the input method service comes back null.
        binding.editBagContents.requestFocus()
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.showSoftInput(binding.editBagContents, InputMethodManager.SHOW_IMPLICIT)
    }

    // Método para manejar los clics en las estrellas 1-5
    fun handleStarClick(view: View, onFinished: () -> Unit) {
        // Maps star ids to ratings 1 to 5. A view with any other id is ignored, and onFinished
        // never runs for it.
        when (view.id) {
            R.id.starFive -> setRating(5, onFinished)

            R.id.starFour -> setRating(4, onFinished)

            R.id.starThree -> setRating(3, onFinished)

            R.id.starTwo -> setRating(2, onFinished)

            R.id.starOne -> setRating(1, onFinished)
        }
    }

    /**
     * Builds a single-select list of reason tags and grows the sheet to fit it. reasonType must be
     * "content" or "service" for the choice to be recorded; any other value only checks the tag.
     */
    fun showReasons(
        reasons: ArrayList<OrderRatingReason>,
        reasonType: String
    ) {
        // Removes the tags from an earlier call, so re-rating below 4 does not duplicate the list.
        binding.suggestionsLayout.removeAllViewsInLayout()
        rootHeight = binding.root.height

        val views =
            listOf(
                binding.errorText,
                binding.scrollViewForList,
                binding.btnPositive,
                binding.dividerView,
                binding.bottomSpace
            )
        val tagList = ArrayList<BadOrderRatingTag>()
        for (reasonTag in reasons) {
            val badOrderRatingTag = BadOrderRatingTag(context)
            badOrderRatingTag.reason = reasonTag
            binding.suggestionsLayout.addView(badOrderRatingTag)
            tagList.add(badOrderRatingTag)

            // Every tag from this call's list is unchecked, then the tapped one is checked and the
            // button is enabled.
            badOrderRatingTag.setOnClickAction {
                for (ratingReasonTag in tagList) {
                    ratingReasonTag.isChecked = false
                }

                badOrderRatingTag.isChecked = true

                // should enable the submit button
                binding.btnPositive.isEnabled = true

                if (reasonType == "content") selectedContentReason = badOrderRatingTag.reason
                else if (reasonType == "service") selectedServiceReason =
                    badOrderRatingTag.reason
            }
        }

        val maxHeight = dpToPx(680)
        // The peek height is set to the sheet height before it grows.
        bottomSheetBehavior.peekHeight = rootHeight
        // Invisible rather than gone, so the views keep their size and sumMeasuredHeights counts
        // them after the layout pass.
        views.makeViewsInvisible()


        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val neededSpace = views.sumMeasuredHeights()

                    // Example: a start height of 900px plus views of 1000px gives 1900px; if 680dp
                    // in pixels is larger, that value is used instead.
                    targetHeight = neededSpace + rootHeight
                    if (targetHeight < maxHeight) targetHeight = maxHeight


                    animateHeight(rootHeight, targetHeight) {
                        views.showViews()

                        val screenHeight =
                            activity.windowManager.getScreenHeight()

                        // Continuing the example on a 1600px screen, the list is set to the tag
                        // layout's height minus 300px.
                        if (screenHeight < targetHeight) {
                            // If the screen is not big enough, the list is shrunk by the missing height
                            val layoutParams =
                                binding.scrollViewForList.layoutParams
                            layoutParams.height =
                                binding.suggestionsLayout.height - (targetHeight - screenHeight)
                            binding.scrollViewForList.layoutParams = layoutParams
                        }
                    }
                }
            })
        }
    }

    /**
     * Grows the sheet by the button height plus the bottomSpace height, then reveals the button.
     * Used when a score of 4 or more needs no reasons.
     */
    private fun showNextButton() {
        val views = listOf(binding.btnPositive)

        rootHeight = binding.root.height
        views.makeViewsInvisible()


        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val neededSpace = views.sumMeasuredHeights()

                    targetHeight = neededSpace + binding.bottomSpace.height + rootHeight

                    animateHeight(rootHeight, targetHeight) {
                        views.revealViews()
                    }
                }
            })
        }
    }

    /**
     * Moves the root's layout height from start to end over 400ms. Each frame writes
     * layoutParams.height and requests layout, and onFinished runs from the end callback.
     */
    fun animateHeight(start: Int, end: Int, onFinished: () -> Unit) {
        // Crear ValueAnimator para la animación de altura
        val animator = ValueAnimator.ofInt(start, end)

        // Configurar listener para actualizar la altura del rootView durante la animación
        animator.addUpdateListener { animation ->
            val newHeight = animation.animatedValue as Int
            val params = binding.root.layoutParams
            params.height = newHeight
            binding.root.requestLayout() // Solicitar re-layout con la nueva altura
        }

        // Configurar listener para ejecutar acciones después de finalizar la animación
        val animatorCallbacks = AnimatorCallbacks()
        animatorCallbacks.endCallback = {
            onFinished() // Ejecutar la función cuando la animación termine
        }
        animator.addListener(animatorCallbacks)

        // Configurar duración de la animación en milisegundos
        animator.duration = 400 // 0.4 segundos

        // Iniciar la animación
        animator.start()
    }

    /**
     * Sends the whole orderRating for this order in scope. A 401 gets one token refresh and one
     * retry; any other failure, or a failed refresh, ends in showErrorOnMainThread. On success it
     * notifies the listener and sets the activity result on every call, but tracks
     * CORE_PURCHASE_RATED only when isFinishing is true.
     */
    private fun sendRating(isFinishing: Boolean = false) {
        // If the content score is not set, set it to the total score
        if (this.orderRating.content.score == 0) this.orderRating.content.score =
            this.orderRating.overall.score
        // As with content above, a score of 0 counts as unset and takes the overall score. For
        // example, overall 4 with no service tap sends a service score of 4.
        if (this.orderRating.service.score == 0) this.orderRating.service.score =
            this.orderRating.overall.score

        scope.launch {
            try {
                // If validateToken throws, the request is skipped and the outer catch handles the
                // error.
                TokenUtil.validateToken()
                try {
                    ApiClient.getInstance().apiService.rateOrder(
                        orderId = order.orderId,
                        orderRating = orderRating
                    )
                } catch (ex: Exception) {
                    if (ex.isHttpErrorWithCode(401)) {
                        // Only a successful refresh triggers the retry; a 401 from the retry
                        // itself goes to the outer catch.
                        if (TokenUtil.refreshToken()) {
                            ApiClient.getInstance().apiService.rateOrder(
                                orderId = order.orderId,
                                orderRating = orderRating
                            )
                        } else {
                            throw ex
                        }
                    } else {
                        throw ex
                    }
                }

                // The listener and the activity result are updated on the main thread after the
                // request returns.
                withContext(Dispatchers.Main) {
                    if (positiveFlow) {
                        // The positive flow reports whether overall is 5. The negative flow
                        // reports canceled as true and asks for the 1-star follow-up only when the
                        // chosen content reason is CONTENT_NOT_FRESH.
                        listener.onPositiveRating(orderRating.overall.score == 5)
                    } else
                        listener.onRatingResult(
                            canceled = true,
                            openRating1Star = selectedContentReason == OrderRatingReason.CONTENT_NOT_FRESH
                        )

                    if (isFinishing) {
                        // The three scores are always included; reasons, positive feedback and
                        // source are added only when set, each time by building a new map.
                        var eventProperties: Map<String, Any> = mapOf(
                            "Overall" to orderRating.overall.score,
                            "Content" to orderRating.content.score,
                            "Service" to orderRating.service.score
                        )
                        val contentReason = selectedContentReason
                        if (contentReason != null)
                            eventProperties =
                                eventProperties + ("Content_Reason" to contentReason.backendValue)
                        val serviceReason = selectedServiceReason
                        if (serviceReason != null)
                            eventProperties =
                                eventProperties + ("Service_Reason" to serviceReason.backendValue)
                        if (getPositiveFeedback().isNotNullOrEmpty())
                            eventProperties =
                                eventProperties + ("Positive_Feedback" to getPositiveFeedback())

                        if (!source.isNullOrEmpty())
                            eventProperties = eventProperties + ("Source" to source)

                        AnalyticsManager.trackEventWithProperties(
                            event = AnalyticsEvent.CORE_PURCHASE_RATED,
                            properties = eventProperties
                        )
                    }

                    val data = Intent()
                    data.putExtra("orderId", order.orderId)
                    // The redeem flow sets result code 130 with order state REDEEMED; otherwise
                    // the code is 128 with the overall score. Both carry orderId.
                    if (redeemFlow) {
                        data.putExtra("orderState", OrderState.REDEEMED)
                        activity.setResult(130, data)
                    } else {
                        data.putExtra("overallRating", orderRating.overall.score)
                        activity.setResult(128, data)
                    }
                }
            } catch (t: Throwable) {
                // Any failure, including a rethrown HTTP error, is shown as an error, and the
                // listener and activity result are left untouched for this send.
                context.showErrorOnMainThread(t)
            }
        }
    }

    // Ajusta el puntaje basado en la calificación con estrellas
    private fun setRating(rating: Int, onRatingFinished: () -> Unit) {
        // Ajusta el puntaje del feedback basado en la calificación con estrellas
        when (step) {
            // Steps 3 and 4 rate content, and steps 5 and 6 rate service. In any other step the
            // stars are only redrawn.
            3, 4 -> {
                orderRating.content.score = rating
            }

            5, 6 -> orderRating.service.score = rating
        }

        // Inmediatamente ilumina las estrellas hasta la seleccionada, con un retraso entre cada una
        var delay = 100L
        // Star i is posted at 110 + 10·i ms. A 3-star tap lights stars at 110, 120 and 130ms, with
        // the callback at 330ms; for 5 stars the last lights at 150ms and the callback runs at
        // 350ms.
        for (i in 0 until rating) {
            delay += 10L
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                StarRevealRunnable(i, this), delay
            )
        }

        // Desmarca las estrellas restantes
        for (i in rating until starViews.size) {
            // Stars above the rating are cleared at once, before any of the delayed lighting runs.
            starViews[i].setImageResource(R.drawable.star_deselected)
        }

        // Espera 200 ms adicionales tras la última estrella antes de llamar al callback
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
            {
                onRatingFinished()
            },
            delay + 200
        )
    }

    /**
     * The list is created on the first call, and the same list is returned after that.
     */
    fun getPositiveFeedback(): ArrayList<String> {
        return positiveFeedbacks.value
    }

    /**
     * INITIAL_VALUE and the static handleStarClick live here; the latter passes its view and
     * onFinished on to the given sheet's own method.
     */
    companion object {
        val INITIAL_VALUE = 0

        /** A star tap on the sheet: rates up to that star, then runs onFinished. */
        fun handleStarClick(sheet: RatingBottomSheet, view: View, onFinished: () -> Unit) =
            sheet.handleStarClick(view, onFinished)
    }
}
