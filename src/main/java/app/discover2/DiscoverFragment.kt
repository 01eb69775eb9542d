/*
 * A fragment that shows a vertical list of buckets in a RecyclerView. onCreateView builds a
 * DiscoverViewBinding by hand, and that binding lives until onDestroyView sets it to null.
 * onViewCreated then sets up the list: a decoration, scroll and attach listeners, and an adapter
 * seeded with one LocationItem. It also registers the view-model observers and configures the
 * email-verification banner. onResume asks the view model for buckets and, for a panicking
 * session, shows a panic message above the list. Scrolling drives two side paths: an idle list may
 * show a one-time tooltip over a PREFERENCES bucket, and moves over 10 px call notifyLayoutReady
 * on the visible rows. Methods that use binding!! must only run while a view exists.
 */
package app.discover2

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import app.feed.FeedCallback
import kotlinx.coroutines.launch
import app.challenge.ChallengeUtils
import app.analytics2.ImpressionContextType
import app.analytics2.ItemImpressionManager
import com.app.tgtg.model.remote.item.response.Item
import app.auth2.AnimatorCallbacks
import app.auth2.MainNavigator.Destination
import app.auth2.dpToPx
import app.checkout.MultiCaseObserver
import app.database.UserSession
import app.discover.actions.verifyBannerSuspend
import app.discover3.DiscoverAdapter
import app.discover3.LayoutReadyCallback
import app.discover4.LocationItem
import app.listeners.ActivityLiveDataObserver
import app.listeners.ChangeObserver
import app.listeners.EventObserver
import app.main.FavoriteClickHandler
import app.observers.PaymentCompleteListener
import app.observers.ScreenChangeObserver
import app.observers.ObserverDispatcher
import app.profile.edit.EditField
import app.ui.binding.ContentLayoutBinding
import app.ui.binding.DiscoverViewBinding
import app.ui.binding.IconLabelHolder
import app.ui.callbacks.ActionConsumer
import app.ui.callbacks.AnimationCancelAction
import app.ui.discover.DiscoverItemAdapter
import filter.ui.LiveDataObserver
import kotlin.math.roundToInt

class DiscoverFragment : HiltFragment() {
    /**
     * Assigned in onViewCreated, so loadBuckets and handleRefreshResult throw
     * UninitializedPropertyAccessException if called before it.
     */
    lateinit var adapter: DiscoverAdapter
    /**
     * Cleared with the binding in onDestroyView, so nothing kept here outlives the view.
     */
    private val cache = LinkedHashMap<Any, Any>()
    /** Disposes the margin subscription that the banner's height listener made for this view. */
    var disposeMargin: (() -> Unit)? = null

    /**
     * Reports this fragment as the DISCOVER destination.
     */
    override val currentScreen: Destination
        get() = Destination.DISCOVER

    /**
     * Holds the latest tooltip from showPreferencesTooltip; onResume dismisses any leftover one.
     */
    @JvmField
    var tooltipPopup: PopupWindow? = null
    /** The favourites row's item adapter, kept when the row hands it over. */
    @JvmField
    var bucketAdapter: DiscoverItemAdapter? = null
    /**
     * Start value of hidePanicBanner's int animation, which runs down by the banner height: a
     * value of 120 with an 80 px banner animates 120 → 40.
     */
    var bannerStartY = 0
    var pendingScrollY = 0
    /**
     * Gates showPreferencesTooltip; it is cleared as a tooltip is shown, so later idle scrolls
     * return early.
     */
    var tooltipPending = false
    @JvmField
    var binding: DiscoverViewBinding? = null
    /** The binding, as the Java observers read it (null without a view). */
    fun getBinding(): DiscoverViewBinding? = binding
    /**
     * The host activity cast in onViewCreated; it is passed to every viewModel.loadBuckets call
     * and is null before onViewCreated.
     */
    var callbacks: FeedCallback? = null
    /**
     * Scoped to this fragment through viewModels, so it survives view recreation while the
     * fragment lives.
     */
    val viewModel by viewModels<DiscoverViewModel>()

    companion object {
    }

    /**
     * The scroll is not done immediately. It is deferred until after the list's next layout pass;
     * pos is the offset in pixels at which the first row is placed (0 scrolls to the top).
     */
    fun scrollToPosition(pos: Int) {
        // Returns silently when there is no view; post makes the scroll run after the layout work
        // already queued on the list.
        val list = binding?.bucketListRecyclerView ?: return
        list.post {
            (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, pos)
        }
    }

    /** Shows the feed again once the location error is gone (the error view is hidden by the observer). */
    fun showContent() {
        // Only changes visibility; the list content is left as it is.
        binding?.bucketListRecyclerView?.visibility = View.VISIBLE
    }

    /**
     * Slides the verify-email banner's content up by its own height while fading it out over 350
     * ms. In step with that, an int runs from bannerStartY down by the same height, and each
     * update goes to AnimationUpdateListener. It needs a live binding. The height is read once
     * before starting, so an unmeasured banner (height 0) neither moves nor changes the int range.
     */
    fun hidePanicBanner() {
        val b1 = binding!!.verifyEmailBanner
        val height = b1.contentLayout.height
        b1.contentLayout
        .animate()
            .alpha(0.0f)
            .translationYBy(-height.toFloat())
            .setDuration(350)
            .setListener(
                AnimatorCallbacks().apply {
                    endCallback = AnimationCancelAction(b1, 2)
                }
            )
            .start()

        // Uses the same 350 ms duration as the fade so both animations end together.
        ValueAnimator.ofInt(
            bannerStartY,
            bannerStartY - height
        ).apply {
            addUpdateListener(AnimationUpdateListener(this@DiscoverFragment, 0))
            setDuration(350)
        }.start()
    }

    /**
     * Looks through the completely visible rows for a PREFERENCES bucket and anchors a popup to
     * that row. The arrow and side depend on whether the row is the last completely visible one.
     * The popup closes itself after 3 s.
     */
    fun showPreferencesTooltip() {
        if (!tooltipPending) return
        val b1 = binding ?: return
        val v1 = b1.bucketListRecyclerView
        val man = v1.layoutManager as LinearLayoutManager
        // Only completely visible rows count, so half-shown rows never get the tooltip; either
        // call gives -1 when no row qualifies.
        val firstItemInt = man.findFirstCompletelyVisibleItemPosition()
        val lastItem = man.findLastCompletelyVisibleItemPosition()
        val range = firstItemInt != -1
        val c2 = range && lastItem != -1
        // The loop runs only for a valid range: first 2 and last 4 checks rows 2, 3 and 4; any -1
        // skips it.
        val c3 = range && c2 && firstItemInt <= lastItem
        if (c3) {
                for (index in firstItemInt..lastItem) {
                    val e1 = man.findViewByPosition(index)
                      ?: continue
                      // Only rows implementing LayoutReadyCallback expose a bucket to check.
                      if (!(e1 is LayoutReadyCallback)) {
                      continue;
                    }
                    val b2 = (e1)
                    val bucket = b2.bucket
                            ?: continue;
                    // Matches on the displayType string exactly; every other bucket is skipped.
                    if (!(bucket is DiscoverBucket && bucket.displayType == "PREFERENCES")) {
                        continue
                    }
                        val activity = activity
                        // A popup needs a live window, so rows are skipped while the activity is
                        // missing or finishing.
                        val c1 = activity != null && !activity.isFinishing
                        if (!c1) continue
                            val c = requireContext()
                            // True when the bucket is the lowest completely visible row; the
                            // tooltip then goes above the row with the bottom arrow shown,
                            // otherwise below it with the top arrow.
                            val highLighted = index == lastItem
                            // Cleared before the popup is built, so the next idle scroll returns
                            // at the first check.
                            tooltipPending = false
                            val inflater = (c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            val view = inflater.inflate(
                                R.layout.recommendation_tooltip_layout,
                                null
                            )
                            val topArrow = view.findViewById<View>(R.id.topArrow)
                            val bottomArrow = view.findViewById<View>(R.id.bottomArrow)
                            if (highLighted) {
                                topArrow.visibility = View.GONE
                                bottomArrow.visibility = View.VISIBLE
                            } else {
                                topArrow.visibility = View.VISIBLE
                                bottomArrow.visibility = View.GONE
                            }
                                // The last constructor argument makes the popup focusable.
                                tooltipPopup =
                                PopupWindow(view,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    true
                                ).apply {
                                    setAnimationStyle(R.style.PopupWindowAnimation)
                                }
                                val i1 = if (highLighted)
                                     Gravity.TOP
                                else Gravity.BOTTOM
                                // Masking with START leaves no bits of TOP or BOTTOM set
                                val gravity = i1 and Gravity.START
                                // Worked values, if 10.dpToPx() gives 30: a row at y 500 with
                                // height 200 places the tooltip at 500 - (100 + 30) = 370 when
                                // highLighted, else at 500 + 200 - 30 = 670.
                                val x = e1.x.roundToInt()
                                val y = if (highLighted) {
                                    e1.y.roundToInt() - (e1.height.div(2) + 10.dpToPx())
                                } else
                                        e1.y.roundToInt() + e1.height - 10.dpToPx()
                            tooltipPopup!!.showAtLocation(e1, gravity, x, y
                            )
                            tooltipPopup!!.isOutsideTouchable = false
                            // After 3000 ms on the main thread, dismisses whatever popup
                            // tooltipPopup holds at that time.
                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                    tooltipPopup!!.dismiss()
                                }, 3000)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so LiveData drops them when the view is
     * destroyed and a new view registers a fresh set.
     */
    private fun observeAll() {
        viewModel.loading.observe(viewLifecycleOwner, LiveDataObserver(this@DiscoverFragment, 1))
        with(viewModel) {
            bucketsState.observe(viewLifecycleOwner, com.adyen.checkout.issuerlist.MultiScreenObserver(this@DiscoverFragment, 3))
            unauthorized.observe(viewLifecycleOwner, EventObserver(this@DiscoverFragment, 5))
            refreshSignal.observe(viewLifecycleOwner, ChangeObserver(this@DiscoverFragment, 3))

            refreshing.observe(viewLifecycleOwner, ScreenChangeObserver(this@DiscoverFragment, 4))

            locationError.observe(viewLifecycleOwner, PaymentCompleteListener(this@DiscoverFragment, 5))

            buckets.observe(viewLifecycleOwner, ActivityLiveDataObserver(this@DiscoverFragment, 4))
            favorites.observe(viewLifecycleOwner,
                ObserverDispatcher(this@DiscoverFragment, 6)
            )
            emptyState.observe(viewLifecycleOwner, MultiCaseObserver(this@DiscoverFragment, 3))
        }
        }

    /**
     * Reads the boolean extra "refresh", which defaults to false. When it is true, it shows the
     * spinner, empties the adapter's buckets and asks the view model for a forced reload with the
     * activity callbacks. It needs both the binding and the adapter.
     */
    fun handleRefreshResult(data: Intent) {
        val refresh = data.getBooleanExtra("refresh", false)
        if (refresh) {
            val b1 = binding!!
            var b_ = b1.loadingProgressBar
            var v_ = View.VISIBLE
            b_.visibility = v_
            val adapter = this.adapter
            adapter.buckets.clear()
            adapter.notifyDataSetChanged()
           viewModel.loadBuckets(true, callbacks)
        }
    }

    /**
     * Builds the binding by hand from discover_view. Each required view is looked up by id, and a
     * missing one throws NullPointerException naming its resource. The root is cast to
     * ConstraintLayout, so a layout with another root type fails with ClassCastException.
     */
    override fun onCreateView(
        infl: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v1 = infl.inflate(
            R.layout.discover_view,
            container, false
        )
        val rvId = R.id.bucketListRecyclerView
        val rvBts = v1.findViewById<RecyclerView>(rvId)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(rvId))
        val idMessageBar = R.id.discoverMessageBar
        val messageBarView = v1.findViewById<MessageBarView>(idMessageBar)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(idMessageBar))
        val errorId = R.id.errorView
        val errorView = v1.findViewById<GenericErrorView>(errorId)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(errorId))
        val id1 = R.id.loadingProgressBar
        val loadingProgressBar = v1.findViewById<TGTGLoadingView>(id1)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(id1))
        val panicMessageId = R.id.panicMessageView
        val panicMessageView = v1.findViewById<ConstraintLayout>(panicMessageId)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(panicMessageId))
        val panicMessageviewStart = panicMessageView
        val panicCloseId = R.id.panicClose
        val panicClose = panicMessageviewStart.findViewById<ImageView>(panicCloseId)
            ?: throw NullPointerException("Missing required view with ID: " + panicMessageviewStart.resources.getResourceName(panicCloseId))
        val pIconId = R.id.panicIcon
        // The result is not kept; a layout lacking panicIcon still fails here.
        panicMessageviewStart.findViewById<ImageView>(pIconId)
            ?: throw NullPointerException("Missing required view with ID: " + panicMessageviewStart.resources.getResourceName(pIconId))
        val panicMsgId = R.id.panicMessage
        val panicMessage = panicMessageviewStart
        .findViewById<TextView>(panicMsgId)
            ?: throw NullPointerException("Missing required view with ID: " + panicMessageviewStart.resources.getResourceName(panicMsgId))
        // onResume later reads this holder's root, icon and label.
        val iconLabelHolder = IconLabelHolder(panicMessageviewStart, panicClose, panicMessage)
        val id = R.id.verifyEmailView
        val verifyEmailView = v1.findViewById<ConstraintLayout>(id)
            ?: throw NullPointerException("Missing required view with ID: " + v1.resources.getResourceName(id))
        val layout = verifyEmailView
        val sync = R.id.attentionIcon
        val attentionIcon = layout.findViewById<ImageView>(sync)
            ?: throw NullPointerException("Missing required view with ID: " + verifyEmailView.resources.getResourceName(sync))
        val continueId = R.id.continueIcon
        val continueIcon = verifyEmailView
            .findViewById<ImageView>(continueId)
            ?: throw NullPointerException("Missing required view with ID: " + verifyEmailView.resources.getResourceName(continueId))
        val descriptionId = R.id.description
        val description = verifyEmailView
            .findViewById<TextView>(descriptionId)
            ?: throw NullPointerException("Missing required view with ID: " + verifyEmailView.resources.getResourceName(descriptionId))
        val contentTitle = R.id.title
        val title = verifyEmailView.findViewById<TextView>(
            contentTitle)
            ?: throw NullPointerException("Missing required view with ID: " + verifyEmailView.resources.getResourceName(contentTitle))
        val contentLayout = verifyEmailView
        val contentL1 = contentLayout
        // The verify-email view is passed both as the content layout and as the root.
        val binding1 = ContentLayoutBinding(
            contentL1,
            attentionIcon,
            continueIcon,
            description,
            title,
            verifyEmailView
        )
        val l1 = v1 as ConstraintLayout
        this@DiscoverFragment.binding = DiscoverViewBinding(l1,
            rvBts,
            messageBarView,
            errorView,
            loadingProgressBar,
            iconLabelHolder,
            binding1
        )
        return l1
    }

    /**
     * The margin subscription is disposed before the binding is dropped. Code that runs later uses
     * binding?. and returns, while binding!! would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposeMargin?.invoke()
        disposeMargin = null
        this@DiscoverFragment.binding = null
        cache.clear()
    }

    /**
     * Loads buckets, forcing a reload when MainActivity reports a recreated activity. It then
     * dismisses an old tooltip, runs any pending feed task and tracks the screen. Next it may show
     * the panic message, and finally it tells the visible rows their layout is ready.
     */
    override fun onResume() {
        super.onResume()
        val activity = MainActivity
        val wasRecreated = activity
                .wasRecreated
        viewModel.loadBuckets(wasRecreated, callbacks)
        tooltipPopup?.dismiss()
        viewModel.run {
            // Cleared after running so the same task does not repeat on the next resume.
            feedTask?.run()
             feedTask = null
            trackScreen()
        }
        val userData = UserSession.instance
        val panick = userData.isPanicking()
        run {
        if (!panick) {return@run}
            // Whenever isPanicking() is true, userSettings and its panicMessage must be non-null,
            // or this throws.
            val setting = userData.userSettings!!
                .panicMessage!!
            val binding2 = binding!!

            val panicMessageView = binding2.panicMessageView
            val root = panicMessageView.root
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the scroll happens on one layout pass only.
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val index1 = panicMessageView.root.height - 2
                    // Offsets the first row by the message height less 2: a 150 px message scrolls
                    // the list to offset 148.
                    scrollToPosition(index1)
                }
            }
            root.viewTreeObserver.addOnGlobalLayoutListener(listener)

            panicMessageView.label.text = setting
            ChallengeUtils.setVisible(panicMessageView.root,true)
            panicMessageView.root.setOnClickListener(NoOpClickListener.INSTANCE)

            val binding3 = binding!!
                .panicMessageView

            val icon = binding3.icon
            // Closing hides the message, returns the list to offset 0 and records panicDismissed
            // on the view model's remoteConfig.
            ChallengeUtils.setOnClickAction(icon) {
                val root = binding3.root
                root.visibility = View.GONE
                scrollToPosition(0)
                viewModel
                    .remoteConfig
                    .panicDismissed = true
            }
        }
        // Needs a live binding, which exists between onCreateView and onDestroyView.
        trackVisibleBuckets()
    }

    /**
     * The host activity must implement FeedCallback, or the cast throws. The adapter is assigned
     * before loadBuckets reads it, and the list is set up before the observers are added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callbacks = (this@DiscoverFragment.requireActivity() as FeedCallback)

            val binding3 = binding!!
            // Fixed size lets adapter changes skip remeasuring the RecyclerView itself.
            binding3.bucketListRecyclerView.setHasFixedSize(true)
            binding3.bucketListRecyclerView.addItemDecoration(
            DiscoverItemDecoration())
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    val status = RecyclerView.SCROLL_STATE_IDLE
                    val isIdle = newState == status
                    if (isIdle) {
                            // Runs only when scrolling stops, so the tooltip is placed against
                            // settled row positions.
                            this@DiscoverFragment.showPreferencesTooltip()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Ignores small moves: dy of 8 does nothing, while dy of -12 or 11 tracks the
                    // visible rows.
                    val c1 = (dy > 10 || dy < -10)
                    if (c1) {
                        this@DiscoverFragment.trackVisibleBuckets()
                    }
                }
            }
            binding3.bucketListRecyclerView.addOnScrollListener(scrollListener)

            // Each bucket row logs an impression for each Item it holds, using the item's index in
            // the bucket's full list. For example, [Item A, header, Item B] logs indexes 0 and 2,
            // because non-Item entries are skipped but still counted.
            val impressionListener: RecyclerView.OnChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val view2 = view as? LayoutReadyCallback
                            ?: return
                    for ((index, item) in view2.bucketItems.items.withIndex()) {
                        if (item !is Item) continue
                        val e_ = ItemImpressionManager.getInstance(view2.context)
                        e_.addImpression(item, ImpressionContextType.DISCOVER, (view2.bucket as DiscoverBucket).displayType, index, 0, null)
                    }
                }
                override fun onChildViewDetachedFromWindow(view: View) {}
            }
            binding3.bucketListRecyclerView.addOnChildAttachStateChangeListener(impressionListener)

            // Both showPreferencesTooltip and trackVisibleBuckets cast the layout manager to
            // LinearLayoutManager.
            val layoutManager = LinearLayoutManager(context)
            binding3.bucketListRecyclerView.layoutManager = layoutManager as RecyclerView.LayoutManager

            // The click consumers are wired before the adapter is attached to the list.
            val b_ = DiscoverAdapter()
            adapter = b_
            b_.itemConsumer = ItemClickHandler(this@DiscoverFragment)
            b_.storeItemConsumer = StoreInfoAction(this@DiscoverFragment)
            b_.favoriteClickConsumer = FavoriteClickHandler(this@DiscoverFragment, 1)

            // The cast only silences the unchecked generic warning.
            @Suppress("UNCHECKED_CAST")
            b_.favoriteAdapterConsumer = ActionConsumer(this@DiscoverFragment, 1) as app.core.Consumer<DiscoverItemAdapter>


            val bkts = adapter
            binding3.bucketListRecyclerView.adapter = bkts
                        scrollToPosition(0)
            // Seeds the list with the location row before any bucket data arrives.
            loadBuckets()
            // Once per view, so each view lifecycle has one set of observers.
            observeAll()
            // Sessions that need email verification get a visible banner with a layout-height
            // listener. Its click starts verifyBannerSuspend in viewModelScope and opens
            // EditDataActivity for the EMAIL field with a slide transition. The activity starts
            // without waiting for the coroutine.
            val l = UserSession.instance
            .needsEmailVerification()
            val b = binding3.verifyEmailBanner
            run {
                if (!l) {
                    val temp = b.contentLayout
                    ChallengeUtils.setVisible(temp, false)
                    return@run
                } else {
                    // The list holds one observer, so the listener is added once.
                    for (obs in listOf(b.contentLayout.viewTreeObserver))
                        obs.addOnGlobalLayoutListener(
                            GlobalLayoutHeightListener(
                            b.contentLayout,
                            this@DiscoverFragment,
                            b
                        ))

                    ChallengeUtils.setVisible(b.contentLayout, true)


                    val sr = b.contentLayout
                    ChallengeUtils.setOnClickAction(sr) {
                        val model = viewModel
                        model
                        .viewModelScope
                            .launch {
                                verifyBannerSuspend(model)
                                }
                        val a = requireActivity()
                        val user = Intent(a, EditDataActivity::class.java)
                        val nav = EditField.EMAIL
                        user.putExtra("DATA", nav)
                        a.startActivity(user)
                        a.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                        }
                    }
                }
        }

        /**
         * Replaces the adapter's whole content with one LocationItem and redraws everything; no
         * data is fetched here.
         */
        fun loadBuckets() {
        val bucketList = adapter
        val items = listOf(LocationItem())
        bucketList.buckets.clear()
        bucketList.buckets.addAll(items)
        bucketList.notifyDataSetChanged()
    }

    /**
     * Unlike the tooltip check, partly visible rows count too. Each visible row implementing
     * LayoutReadyCallback gets notifyLayoutReady. It needs a live binding.
     */
    private fun trackVisibleBuckets() {
        val b1 = binding!!
            val v1 = b1.bucketListRecyclerView
            run {
                val b = v1
                val layoutManager = b.layoutManager
                        as LinearLayoutManager
                val firstItemInt = layoutManager.findFirstVisibleItemPosition()
                                  val lastItemInt = layoutManager.findLastVisibleItemPosition()
                // Same range rule as in showPreferencesTooltip: any -1 or an inverted range skips
                // the loop.
                val b1 = firstItemInt != -1
                        && lastItemInt != -1
                        && firstItemInt <= lastItemInt
                val c1 =  b1
                if (c1) {
                        for (ib in firstItemInt..lastItemInt) {
                            val vi = layoutManager.findViewByPosition(ib)
                                    ?: continue
                            if (!(vi is LayoutReadyCallback)) {
                                    continue;
                                }
                            val temp = (vi)
                            temp.notifyLayoutReady()
                    }
                    }
                }
        }

    /**
     * A forced reload that, unlike handleRefreshResult, keeps the current rows and does not show
     * the spinner.
     */
    fun refresh() {
       viewModel.loadBuckets(true, callbacks)
    }

    /**
     * Adds 65 dp below the last row only when the list has more than one item. With 5 items,
     * position 4 gets the space. A lone LocationItem gets none, and a view with no adapter
     * position (-1) never matches.
     */
    internal class DiscoverItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val l = (parent.getAdapter()
                    ?: return)
            val n1 = 1
            val arg1 = l.itemCount
            val arg2 = arg1>n1

            if (arg2) {
                var currentPosition = parent.getChildAdapterPosition(view)
                val lastPosition = l.itemCount - 1
                val i1 = currentPosition == lastPosition
                when {
                    i1 -> {
                        outRect.bottom = 65.dpToPx()
                    }
                }
            }
        }
    }
}
