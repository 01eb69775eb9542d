/*
 * Implements the contact form as a passive view: a ConstraintLayout that inflates its layout,
 * forwards clicks and text edits to ContactUsPresenter, and exposes setters the presenter uses to
 * fill, show, hide and validate each section. Topic, reason and receipt choices open in one shared
 * BottomSheetDialog whose RecyclerView gets an adapter built earlier by setTopics, setReasons or
 * setReceipts, and taps in it go back to the presenter. setTopic, setReason and setReceipt then
 * display the chosen value in the form. Attachments are children of llAttachments placed ahead of
 * a trailing add button, so child indices serve as attachment indices in both directions. The
 * presenter must be set before any user input reaches the view.
 */
package app.contactus

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Button
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth2.DateCache
import app.auth2.dpToPx
import app.auth2.loadCircleImage
import app.auth2.logThrowable
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.ItemSpacingDecoration
import app.bottomsheet.LoadingPopup
import app.common.TextResProvider
import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import extensions.setOnClickAction
import views.onTextChanged
import extensions.setVisible
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.Order
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.ParseException
import ui.contactus.ContactUsPopup

class ContactUsView2(context: Context) : ConstraintLayout(context), ContactUsView {
    /**
     * Passed to showPostSendPopup; CONFIRM_EMAIL is the only state that also wires an edit-email
     * action and is shown with false as the second showState argument.
     */
    enum class PostSendState { CONFIRM_EMAIL, EMAIL_CONFIRMED, THANKS_FOR_INPUT, REFUNDED }

    /**
     * Created once with the view and reused by every showOptionsSheet call, which swaps in a
     * freshly inflated content view each time.
     */
    private val bottomSheetDialog = BottomSheetDialog(context)

    /**
     * The JVM name keeps the property setter from clashing with the override fun setPresenter,
     * which has the same JVM signature.
     */
    @set:JvmName("assignPresenter")
    lateinit var presenter: ContactUsPresenter

    /**
     * Null until setReasons, setTopics or setReceipts runs; showOptionsSheet hands whichever one
     * is current to the RecyclerView, including null.
     */
    private var reasonAdapter: ReasonAdapter<ContactReason>? = null
    private var topicAdapter: ReasonAdapter<ContactTopic>? = null
    private var receiptAdapter: ReceiptAdapter? = null

    /**
     * Created on first use by onAttachedToWindow or showLoadingView and reused afterwards;
     * hideLoading does nothing while it is still null.
     */
    private var loadingView: LoadingPopup? = null

    /**
     * Deferred so the popup is built only when a post-send state is first shown, then the same
     * instance is reused with fresh callbacks.
     */
    private val postSendPopupLazy: Lazy<ContactUsPopup> = lazy { ContactUsPopup(context as Activity) }
    val postSendPopup get() = postSendPopupLazy.value

    override var showLoading = true

    /**
     * Construction fails with a ClassCastException unless the context is a ContactUsActivity; this
     * must be declared before init, which inflates with it.
     */
    val activity = context as ContactUsActivity

    /**
     * Each of these getters calls findViewById on every access, so they only resolve after the
     * inflate in init.
     */
    private val tvSelectedTopic: TextView get() = findViewById(R.id.tvSelectedTopic)
    private val tvSelectedReason: TextView get() = findViewById(R.id.tvSelectedReason)
    private val llSelectedReceipt: LinearLayout get() = findViewById(R.id.llSelectedReceipt)
    private val ivPickImage: ImageView get() = findViewById(R.id.ivPickImage)
    private val btnSubmit: Button get() = findViewById(R.id.btnSubmit)
    private val ivToolbarBack: ImageView get() = findViewById(R.id.ivToolbarBack)
    private val tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
    private val etEmail: EditText get() = findViewById(R.id.etEmail)
    private val etMessage: EditText get() = findViewById(R.id.etMessage)
    private val tvContactInfoSectionTitle: TextView get() = findViewById(R.id.tvContactInfoSectionTitle)
    private val tvEmailTitle: TextView get() = findViewById(R.id.tvEmailTitle)
    private val tvEmailError: TextView get() = findViewById(R.id.tvEmailError)
    private val tvMessageTitle: TextView get() = findViewById(R.id.tvMessageTitle)
    private val tvMessageError: TextView get() = findViewById(R.id.tvMessageError)
    private val llAttachments: LinearLayout get() = findViewById(R.id.llAttachments)
    private val tvAttachmentsTitle: TextView get() = findViewById(R.id.tvAttachmentsTitle)
    private val sorryLayout: View get() = findViewById(R.id.sorryLayout)
    private val scroller: ScrollView get() = findViewById(R.id.scroller)
    private val helperBoxTitle: TextView get() = findViewById(R.id.helperBoxTitle)
    private val helperBoxDescription: TextView get() = findViewById(R.id.helperBoxDescription)
    private val tvSelectTopicTitle: TextView get() = findViewById(R.id.tvSelectTopicTitle)
    private val ivSelectedTopicArrow: ImageView get() = findViewById(R.id.ivSelectedTopicArrow)
    private val tvSelectReasonTitle: TextView get() = findViewById(R.id.tvSelectReasonTitle)
    private val ivSelectedReasonArrow: ImageView get() = findViewById(R.id.ivSelectedReasonArrow)
    private val tvSelectReceiptTitle: TextView get() = findViewById(R.id.tvSelectReceiptTitle)
    private val ivSelectedReceiptArrow: ImageView get() = findViewById(R.id.ivSelectedReceiptArrow)
    private val curlyArrow: View get() = findViewById(R.id.curlyArrow)
    private val foodDateLabelInfoLayout: View get() = findViewById(R.id.foodDateLabelInfoLayout)

    init {
        // Must run before the listener setup below, since every view getter looks up a child of
        // this inflated layout.
        inflate(activity, R.layout.contact_us_view, this)

        // These listeners call the lateinit presenter, so input arriving before setPresenter
        // throws UninitializedPropertyAccessException.
        tvSelectedTopic.setOnClickAction {
            presenter.onTopicClicked()
        }

        llSelectedReceipt.setOnClickAction {
            presenter.onReceiptClicked()
        }

        ivPickImage.setOnClickAction { presenter.onPickImageClicked() }
        btnSubmit.setOnClickAction { presenter.onSubmitClicked() }

        ivToolbarBack.setOnClickAction { presenter.onCloseClicked() }

        etEmail.onTextChanged { presenter.onEmailChanged(it) }

        etMessage.onTextChanged { presenter.onMessageChanged(it) }
    }

    private fun setViewsVisible(visible: Boolean, vararg views: View) {
        views.forEach { it.setVisible(visible) }
    }

    /**
     * Shows the dimmed loading overlay as soon as the view is attached while showLoading is true,
     * without the visibility check that showLoadingView makes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showLoading) {
            if (loadingView == null) {
                loadingView = LoadingPopup(context)
            }
            loadingView?.showDimmedOver(this)
        }
    }

    /**
     * Skips showing when this view is INVISIBLE or GONE; otherwise reuses or creates the single
     * LoadingPopup.
     */
    override fun showLoadingView() {
        if (visibility != View.VISIBLE) {
            return
        }
        if (loadingView == null) {
            loadingView = LoadingPopup(context)
        }
        loadingView!!.showDimmedOver(this)
    }

    /**
     * Positive button leaves the screen through onCloseClicked, negative asks the presenter to
     * require an email; outside taps are blocked and dismissal reports nothing to the presenter.
     */
    override fun showPhotoAlert() {
        ConfirmPopupBuilder(activity).apply {
            setTitle2(R.string.contact_us_photo_alert_title)
            setTitle(R.string.contact_us_photo_alert_msg)
            setPositiveText(R.string.contact_us_photo_alert_positive_btn)
            positiveAction = { presenter.onCloseClicked() }
            setNegativeText(R.string.contact_us_photo_alert_negative_btn)
            negativeAction = { presenter.onEmailRequiredChanged(true) }
            outsideTouchable = false
            dismissAction = {}
            allCaps = false
        }.show()
    }

    /**
     * Always hides the email error too, so a stale error never reappears when the fields are shown
     * again.
     */
    override fun setEmailFieldsVisible(visible: Boolean) {
        setViewsVisible(visible, tvContactInfoSectionTitle, tvEmailTitle, etEmail)
        tvEmailError.visibility = View.GONE
    }

    override fun setMessageSectionVisible(visible: Boolean) {
        setViewsVisible(visible, etMessage, tvMessageTitle)
        setMessageErrorVisible(false)
    }

    /**
     * The placeholder NO_SELECTION is drawn light gray and any real reason black, giving the same
     * look as setTopic.
     */
    override fun setReason(reason: ContactReason) {
        tvSelectedReason.setText(reason.get())
        tvSelectedReason.applyTextColor(reason == ContactReason.NO_SELECTION)
    }

    override fun setReasons(vararg reasons: ContactReason) {
        // The reason row gets its click listener here rather than in init, so it stays inert until
        // reasons are supplied.
        tvSelectedReason.setOnClickAction { presenter.onReasonClicked() }
        reasonAdapter = ReasonAdapter(activity, *reasons)
    }

    override fun setReceipt(order: Order) {
        // Clears first so the slot holds exactly one receipt view; selectReceipt relies on
        // childCount being 0 or 1.
        llSelectedReceipt.removeAllViews()
        llSelectedReceipt.addView(ReceiptItemView(context, order))
    }

    override fun setReceipts(orders: List<Order>) {
        receiptAdapter = ReceiptAdapter(activity, orders.toTypedArray())
    }

    override fun setTopic(topic: ContactTopic) {
        tvSelectedTopic.setText(topic.get())
        tvSelectedTopic.applyTextColor(topic == ContactTopic.NO_SELECTION)
    }

    override fun setTopics(vararg topics: ContactTopic) {
        topicAdapter = ReasonAdapter(activity, *topics)
    }

    override fun setPresenter(presenter: ContactUsPresenter) {
        this.presenter = presenter
    }

    /**
     * The index is a child position in llAttachments, matching what the attachment click handler
     * reports.
     */
    override fun removeAttachment(index: Int) {
        llAttachments.removeViewAt(index)
    }

    override fun dismissBottomSheet() {
        bottomSheetDialog.cancel()
    }

    /**
     * Only etEmail is checked, not the title views shown with it.
     */
    override fun getEmailFieldsVisible() =
        etEmail.visibility == View.VISIBLE

    override fun getEnteredEmail() =
        etEmail.text.toString()

    override fun getMessage() =
        etMessage.text.toString()

    override fun showToast(messageRes: Int) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resolves the color through the application context and applies light gray for placeholders,
     * black otherwise.
     */
    private fun TextView.applyTextColor(gray: Boolean) {
        setTextColor(
            ContextCompat.getColor(
                activity.applicationContext,
                if (gray) R.color.light_gray else android.R.color.black
            )
        )
    }

    override fun clearAttachments() {
        // Removes every child but the last, the add button; with attachments A, B, C and the
        // button (4 children) it removes indices 0 to 2.
        llAttachments.removeViews(0, llAttachments.childCount - 1)
    }

    override fun setSorryLayoutVisible(visible: Boolean) {
        sorryLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The one-argument constructor builds an empty row that ReceiptAdapter binds later; the
     * two-argument one binds immediately without a click action for the selected-receipt slot.
     */
    inner class ReceiptItemView(context: Context) : ConstraintLayout(context) {
        init {
            inflate(activity, R.layout.contact_us_receipt_item, this)
            // RecyclerView.LayoutParams at full width, because these rows are children of the
            // bottom sheet's RecyclerView.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val ivLogo: ImageView get() = findViewById(R.id.ivLogo)
        val tvStoreName: TextView get() = findViewById(R.id.tvStoreName)
        val tvOrderDate: TextView get() = findViewById(R.id.tvOrderDate)

        constructor(context: Context, order: Order) : this(context) {
            bindReceipt(order, clickable = false)
        }

        fun bindReceipt(order: Order, clickable: Boolean) {
            // The logo is loaded only when the order has one.
            if (order.storeLogo != null) {
                val logo = order.storeLogo!!
                loadCircleImage(activity, logo.currentUrl, ivLogo)
            }
            tvStoreName.text = order.storeNameAndBranch
            try {
                // If the purchase time cannot be parsed, the raw string is shown as is and the
                // exception is logged instead of failing the bind.
                tvOrderDate.text = DateCache.formatDate(context, order.timeOfPurchase)
            } catch (ex: ParseException) {
                tvOrderDate.text = order.timeOfPurchase
                logThrowable(ex)
            }

            // Only rows inside the bottom sheet list report selection back to the presenter.
            if (clickable) {
                setOnClickListener { presenter.onReceiptSelected(order) }
            }
        }
    }

    inner class TextItemView<T : TextResProvider<Int>>(context: Context) : ConstraintLayout(context) {
        init {
            inflate(activity, R.layout.contact_us_text_item, this)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val tvText: TextView get() = findViewById(R.id.tvText)
    }

    inner class TextItemViewHolder<T : TextResProvider<Int>>(val textItemView: TextItemView<T>) :
        RecyclerView.ViewHolder(textItemView)

    inner class ReceiptItemViewHolder(val receiptItemView: ReceiptItemView) :
        RecyclerView.ViewHolder(receiptItemView)

    inner class ReceiptAdapter(val context: Context, val receipts: Array<Order>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ReceiptItemViewHolder(ReceiptItemView(context))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe cast in practice because onCreateViewHolder produces only
            // ReceiptItemViewHolder.
            val item = holder as ReceiptItemViewHolder
            val receipt = receipts[position]
            item.receiptItemView.bindReceipt(receipt, clickable = true)
        }

        override fun getItemCount() =
            receipts.size
    }

    inner class ReasonAdapter<T : TextResProvider<Int>>(
        val context: Context,
        vararg val items: T
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TextItemViewHolder(TextItemView<T>(context))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder as TextItemViewHolder<T>
            // The first item is the "no selection" placeholder and is not listed
            val data = items[position + 1]
            item.textItemView.tvText.setText(data.get())
            // Uses the same gray-for-placeholder rule as the form rows, compared by string
            // resource id.
            item.textItemView.tvText.applyTextColor(data.get() == R.string.contact_us_no_selection)
            // Every list built by this adapter, reasons and topics, reports the tap through
            // onTopicSelected.
            item.textItemView.setOnClickListener { presenter.onTopicSelected(data) }
        }

        /**
         * One fewer than items because of the skipped placeholder: for NO_SELECTION plus three
         * reasons there are 3 rows, and row 0 shows items[1].
         */
        override fun getItemCount() =
            items.size - 1
    }

    /**
     * The popup is shared, so callbacks are reassigned on each call to bind them to the current
     * presenter; every state except CONFIRM_EMAIL passes true to showState.
     */
    override fun showPostSendPopup(state: PostSendState) {
        if (state == PostSendState.CONFIRM_EMAIL) {
            with(postSendPopup) {
                onEditEmail = Runnable { presenter.onConfirmEmailEditClicked() }
                onConfirm = Runnable { presenter.onConfirmClicked() }
            }
        } else {
            with(postSendPopup) {
                onConfirm = Runnable { presenter.onConfirmClicked() }
            }
        }
        postSendPopup.showState(state, state != PostSendState.CONFIRM_EMAIL)
    }

    override fun setMessageTitle(@StringRes textRes: Int) {
        tvMessageTitle.setText(textRes)
    }

    override fun setMessageErrorVisible(visible: Boolean) {
        tvMessageError.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // Asking the ScrollView to focus the error scrolls it into view, so the user sees why
            // submission failed.
            scroller.requestChildFocus(tvMessageError, tvMessageError)
        }
    }

    override fun hideEmailError() {
        tvEmailError.visibility = View.GONE
    }

    override fun showEmailError() {
        tvEmailError.setText(R.string.contact_us_error_no_email)
        tvEmailError.visibility = View.VISIBLE
    }

    override fun setSubmitButtonEnabled(enabled: Boolean) {
        btnSubmit.isEnabled = enabled
    }

    /**
     * Unlike setSubmitButtonEnabled, this also toggles clickability.
     */
    override fun setSubmitButtonActive(active: Boolean) {
        btnSubmit.isEnabled = active
        btnSubmit.isClickable = active
    }

    override fun setHelperBoxDescription(textRes: Int) {
        helperBoxDescription.text = context.getString(textRes)
    }

    override fun setHelperBoxTitle(textRes: Int) {
        helperBoxTitle.text = context.getString(textRes)
    }

    override fun setTopicSectionVisible(visible: Boolean) {
        setViewsVisible(visible, tvSelectTopicTitle, tvSelectedTopic, ivSelectedTopicArrow)
    }

    override fun setReasonSectionVisible(visible: Boolean) {
        setViewsVisible(visible, tvSelectReasonTitle, tvSelectedReason, ivSelectedReasonArrow)
    }

    override fun setContactInfoSectionVisible(visible: Boolean) {
        // Toggles the same three views as setEmailFieldsVisible but leaves the email error as it
        // is.
        setViewsVisible(visible, tvContactInfoSectionTitle, tvEmailTitle, etEmail)
    }

    override fun setAttachmentSectionVisible(visible: Boolean) {
        setViewsVisible(visible, tvAttachmentsTitle, llAttachments)
    }

    override fun setToolbarTitle(textRes: Int) {
        tvToolbarTitle.setText(textRes)
    }

    override fun addAttachment(uri: Uri) {
        // Inflated without a parent; addView below attaches it to llAttachments.
        val image = View.inflate(activity, R.layout.contact_us_attachment_view, null)
        image.findViewById<ImageView>(R.id.ivImage).setImageURI(uri)

        // Insert before the last child, which is the add button
        val index = llAttachments.childCount - 1
        llAttachments.addView(image, index)

        image.setOnClickAction {
            // The index is read at click time, not stored at insertion, so it stays right after
            // earlier attachments are removed: with A, B and the button, removing A makes B report
            // 0.
            val clickIndex = llAttachments.indexOfChild(image)
            presenter.onAttachmentClicked(clickIndex)
        }
    }

    override fun hideLoading() {
        loadingView?.dismissLoading()
    }

    override fun setAddAttachmentButtonVisible(visible: Boolean) {
        setViewsVisible(visible, ivPickImage)
    }

    override fun setFoodDateInfoVisible(visible: Boolean) {
        // Both views use GONE when hidden, so they free their layout space.
        curlyArrow.visibility = if (visible) View.VISIBLE else View.GONE
        foodDateLabelInfoLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTopicSpinnerTitle(@StringRes textRes: Int) {
        tvSelectTopicTitle.setText(textRes)
    }

    override fun setReasonSpinnerTitle(@StringRes textRes: Int) {
        tvSelectReasonTitle.setText(textRes)
    }

    override fun setReceiptSpinnerTitle(@StringRes textRes: Int) {
        tvSelectReceiptTitle.setText(textRes)
    }

    override fun showHelperBox() {
        // Only alpha is animated over 100 ms; visibility is untouched, so a hidden box still keeps
        // its place in the layout.
        helperBoxTitle.animate().setDuration(100).alpha(1f).start()
        helperBoxDescription.animate().setDuration(100).alpha(1f).start()
    }

    override fun hideHelperBox() {
        helperBoxTitle.animate().setDuration(100).alpha(0f).start()
        helperBoxDescription.animate().setDuration(100).alpha(0f).start()
    }

    /**
     * Returns the default order only on the call that first fills an empty slot; later calls
     * return null while the same receipt stays shown. setReceipts must have supplied at least one
     * order before the slot is first filled.
     */
    override fun selectReceipt(visible: Boolean, locked: Boolean): Order? {
        val views = arrayOf(tvSelectReceiptTitle, llSelectedReceipt, ivSelectedReceiptArrow)
        setViewsVisible(visible, *views)
        if (!visible) {
            return null
        }
        if (llSelectedReceipt.childCount == 0) {
            // The first order in the list becomes the default selection.
            val order = receiptAdapter!!.receipts[0]
            setReceipt(order)

            if (locked) {
                val view: ReceiptItemView = llSelectedReceipt.getChildAt(0) as ReceiptItemView
                view.tvStoreName
                    .setTextColor(ContextCompat.getColor(view.context, R.color.light_gray))

                view.tvOrderDate
                    .setTextColor(ContextCompat.getColor(view.context, R.color.light_gray))

                // Locking removes both click listeners, including the one set in init, so the
                // receipt picker cannot be opened again from this slot.
                view.setOnClickListener(null)
                llSelectedReceipt.setOnClickListener(null)
                // INVISIBLE rather than GONE keeps the arrow's space so the row layout does not
                // shift.
                ivSelectedReceiptArrow.visibility = View.INVISIBLE
            }
            return order
        }
        return null
    }

    override fun showOptionsSheet(@StringRes titleRes: Int, type: ContactFieldType) {
        // A new sheet view is inflated for each call, so the item decoration added below is
        // applied once per RecyclerView.
        val sheetView = activity.layoutInflater.inflate(R.layout.contact_us_bottom_sheet, null)

        sheetView.findViewById<TextView>(R.id.tvSheetTitle).setText(titleRes)

        val closeButton = sheetView.findViewById<ImageView>(R.id.ivClose)
        closeButton.setOnClickAction { bottomSheetDialog.cancel() }

        val rv = sheetView.findViewById<RecyclerView>(R.id.rvBottomSheetItems)
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        // Picks the adapter built earlier for this field type; the sheet reuses it, so its items
        // reflect the last setReasons, setTopics or setReceipts call.
        rv.adapter = when (type) {
            ContactFieldType.REASON -> reasonAdapter
            ContactFieldType.TOPIC -> topicAdapter
            ContactFieldType.ORDER -> receiptAdapter
        }
        rv.addItemDecoration(ItemSpacingDecoration(rv.context, 16.dpToPx()))

        if (type == ContactFieldType.ORDER) {
            // For the receipt list, the bottom padding follows the emitted bottom inset plus 8 dp
            // converted by dpToPx, keeping the last receipt clear of the system bar; with an inset
            // of 40 px the padding becomes 40 px plus those 8 dp in pixels.
            activity.addDisposable(activity.marginEmmitter.subscribe { dp ->
                val bottomMargin = dp.bottomInset
                rv.setPadding(
                    rv.paddingLeft,
                    rv.paddingTop,
                    rv.paddingRight,
                    bottomMargin + ((16 - 8).dpToPx())
                )
            })
        }

        // setContentView replaces whatever sheet was shown before in the same dialog, then the
        // custom window animation is applied before showing.
        with(bottomSheetDialog) {
            setContentView(sheetView)
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            show()
        }

    }

    companion object {
        /** The value Java callers read through the companion. */
        const val DEFAULT_ID = 0
    }
}
