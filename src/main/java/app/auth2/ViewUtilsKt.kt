@file:JvmName("ViewUtilsKt")

package app.auth2

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.UserSession
import tracking.DeepLinkRunnable
import app.images.PictureRequestListener
import tracking.Analytics
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

fun Context.bindItemLabels(newLabel: TextView, newContent: String?, magicBagLabel: TextView, magicBagContent: String?, itemOfferAmount: Int) {
    if (newContent.isNullOrEmpty()) {
        newLabel.visibility = View.GONE
    } else {
        newLabel.text = newContent
        newLabel.visibility = View.VISIBLE
    }

    if (magicBagContent.isNullOrEmpty()) {
        // With no custom text the label falls back to a plural string chosen by itemOfferAmount,
        // so this label is always visible, unlike the new label above.
        magicBagLabel.text = this.resources.getQuantityText(R.plurals.order_magic_bag, itemOfferAmount)
        magicBagLabel.visibility = View.VISIBLE
    } else {
        magicBagLabel.text = magicBagContent
        magicBagLabel.visibility = View.VISIBLE
    }
}

fun getItemDisplayName(context: Context?, item: Item): String {
    // Guard for null context
    if (context == null) return ""

    // The item's own name is used only when it is non-empty and differs from the store name;
    // otherwise the generic item name is shown.
    return if (!item.information.name.isNullOrEmpty() && item.store.storeName != item.information.name) item.information.name!! else context.getString(R.string.item_view_default_item_name)
}

fun getItemStatusDrawable(context: Context, item: Item, isSearchFragment: Boolean = true, isFavoriteFragment: Boolean = true): Drawable? = when (item.itemState) {
    ItemState.SOLD_OUT, ItemState.SALES_ENDED, ItemState.INACTIVE_TODAY -> context.getDrawable(R.drawable.item_view_status_gray)
    // The new-item white badge wins over the red last-chance badge, which wins over the stock
    // color; each is suppressed by passing true for its fragment flag, and both flags default to
    // true.
    ItemState.AVAILABLE -> if (!isFavoriteFragment && item.itemIsNew) context.getDrawable(R.drawable.item_view_status_white) else if (!isSearchFragment && item.isLastChange) context.getDrawable(R.drawable.item_view_status_red) else context.getDrawable(R.drawable.item_view_status_green)
    ItemState.FEW_LEFT -> if (!isFavoriteFragment && item.itemIsNew) context.getDrawable(R.drawable.item_view_status_white) else if (!isSearchFragment && item.isLastChange) context.getDrawable(R.drawable.item_view_status_red) else context.getDrawable(R.drawable.item_view_status_yellow)
}

fun getItemStateText(context: Context, item: Item, isSearchFragment: Boolean): String = when (item.itemState) {
    ItemState.SOLD_OUT -> {
        // A sold-out time that is missing or that DateCache.formatTime renders as "-" falls back to the
        // plain sold-out label; any other time is worded as today or yesterday depending on
        // isToday.
        if (item.soldOutAt.isNullOrEmpty() || DateCache.formatTime(context, item.soldOutAt) == "-") {
            context.getString(R.string.store_item_label_sold_out)
        } else {
            if (DateCache.isToday(item.soldOutAt)) {
                context.getString(com.app.tgtg.R.string.store_item_sold_out_time_today, DateCache.formatTime(context, item.soldOutAt))
            } else {
                context.getString(com.app.tgtg.R.string.store_item_sold_out_time_yesterday, DateCache.formatTime(context, item.soldOutAt))
            }
        }
    }
    ItemState.AVAILABLE, ItemState.FEW_LEFT -> {
        if (isSearchFragment || !item.isLastChange) {
            // Counts above 5 collapse to "5+", e.g. 12 shows "5+" and 3 shows "3"; the ending-soon
            // text only appears outside search when the item is flagged as a last chance.
            context.getString(com.app.tgtg.R.string.store_item_items_left_format, if (item.itemsAvailable > 5) "5+" else item.itemsAvailable.toString())
        } else {
            context.getString(com.app.tgtg.R.string.store_item_sales_ending_soon)
        }
    }
    ItemState.SALES_ENDED -> context.getString(com.app.tgtg.R.string.item_state_sales_ended_badge)
    ItemState.INACTIVE_TODAY -> context.getString(com.app.tgtg.R.string.item_state_inactive_today_badge)
}

// get extension for Country
fun Context.getNetworkCountryCode(): String {
    val tm = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    var countryCode = tm.networkCountryIso
    // Only an empty network ISO falls back to the default locale's country; network ISO codes are
    // lower case while Locale country codes are upper case.
    if (countryCode == "") {
        countryCode = Locale.getDefault().country
    }
    return countryCode
}

// Finds the country whose ISO code matches the current network country code
fun getNetworkCountry(context: Context, countries: ArrayList<Country>): Country? {
    val countryCode = context.getNetworkCountryCode()
    // Matching ignores case, so both lower-case network codes and upper-case locale codes can
    // match a country ISO.
    return countries.firstOrNull { it.iso.equals(countryCode, ignoreCase = true) }
}

fun Context.logOutToSignUp() {
    AnalyticsManager.trackEvent(AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT)
    UserSession.instance.logout()
    ((this) as? Activity)?.let {
        val intent = Intent(it, SignUpOptionsActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back navigation cannot
        // return to signed-in screens after logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("unauthorized", true)
        intent.putExtra("deleted", false)
        intent.putExtra("fromLogout", true)
        it.startActivity(intent)
        it.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
        it.finish()
    }
}

fun Context.logOutWithStatus(status: String?) {
    // The status may be null and is passed into the properties map as is.
    AnalyticsManager.trackEventWithProperties(AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT, mapOf(Pair("Status_Code", status)))
    UserSession.instance.logout()
    ((this) as? Activity)?.let {
        val intent = Intent(it, SignUpOptionsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("unauthorized", true)
        intent.putExtra("deleted", false)
        intent.putExtra("fromLogout", true)
        it.startActivity(intent)
        it.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
        it.finish()
    }
}

fun ViewPager2.goToPreviousPage() : Boolean {
    // Returns false on the first page so the caller can handle back navigation itself; otherwise
    // it scrolls back one page with animation.
    if (this.currentItem - 1 >= 0) {
        this.setCurrentItem(this.currentItem - 1, true)
        return true
    }
    return false
}

fun Context.isNotUsOrCanada(): Boolean {
    val countryCode = getNetworkCountryCode()
    // The comparison ignores case, so an upper-case locale fallback such as "US" counts as US.
    return (!countryCode.equals("us", ignoreCase = true) && !countryCode.equals("ca", ignoreCase = true))
}

/**
 * Hides all views in the given list by setting their visibility to View.GONE.
 *
 * @param views The list of views to be hidden.
 */
fun hideViews(views: List<View>) {
    views.forEach { view ->
        view.visibility = View.GONE
    }
}


/**
 * Sets the visibility of the given list of views to View.INVISIBLE.
 *
 * @param views The list of views to set as invisible.
 */
fun makeViewsInvisible(views: List<View>) {
    views.forEach { view ->
        view.visibility = View.INVISIBLE
    }
}

/**
 * Sets the visibility of the given list of views to View.VISIBLE.
 *
 * @param views The list of views to show.
 */
fun showViews(views: List<View>) {
    views.forEach { view ->
        view.visibility = View.VISIBLE
    }
}

/**
 * Returns the sum of the measured heights of the provided views.
 *
 * @param views The list of views whose measured heights are to be summed.
 * @return The total measured height of all views.
 */
fun sumMeasuredHeights(views: List<View>): Int {
    return views.sumOf { it.measuredHeight } // Summing the measured heights of the views
}

/**
 * Dims the background of the current `PopupWindow` by setting its window manager layout parameters
 * to simulate a dimming effect of the underlying content.
 *
 * @param popupWindow The `PopupWindow` whose background dimming is being applied.
 */
fun dimPopupBackground(popupWindow: PopupWindow) {
    // The root view of the popup content is the view attached to the popup window, so its layout
    // params are the WindowManager params that can carry the dim flag.
    val container: View = popupWindow.contentView.rootView
    val context: Context = popupWindow.contentView.context

    // Get the WindowManager system service to manage the layout of views on the screen.
    val window: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Cast the container's layout params to WindowManager.LayoutParams to modify the window properties.
    val layoutParams: WindowManager.LayoutParams = container.layoutParams as WindowManager.LayoutParams

    // Apply dim effect by setting flags and adjusting the dim amount.
    layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    // 0.5 dims the content behind the popup to half.
    layoutParams.dimAmount = 0.5f // Set the dim amount (0.0 for no dim, 1.0 for full dim)

    // Update the layout with the new parameters to apply the changes to the window.
    window.updateViewLayout(container, layoutParams)
}

/**
 * Reports a Throwable if crash reporting is enabled in the app settings.
 *
 * @param throwable The Throwable to be reported.
 */
fun logThrowable(throwable: Throwable) {
    // Check whether crash reporting is enabled.
    if (AppSettings.getTrackingSettings().allowBasicDataCollection) {
        // Record the throwable.
        Analytics.getInstance().log(throwable)
    }
}

/**
 * Adds the given amount to the top margin of the view's layout parameters.
 *
 * @param view The view whose top margin will be increased.
 */
fun addToTopMargin(view: View, margin: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams // Get the view's layout parameters as MarginLayoutParams
    // This changes the params object in place and does not call requestLayout, so the new margin
    // shows on the next layout pass.
    params.topMargin += margin
}

/**
 * Adds the given amount to the bottom margin of the view's layout parameters.
 *
 * @param view The view whose bottom margin will be increased.
 */
fun addToBottomMargin(view: View, margin: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams // Get the view's layout parameters as MarginLayoutParams
    params.bottomMargin += margin
}

/**
 * Converts value in 'dp' to 'px'
 *
 * @property value for the integer representing value to be converted to Px.
 *
 * @return The corresponding value in 'px'
 * */
fun dpToPx(value: Int): Int {
    // The fraction is truncated, e.g. 3 dp at density 2.625 gives 7.875, which becomes 7 px.
    return (value * Resources.getSystem().displayMetrics.density).toInt()
}

/** Converts this value in 'dp' to 'px', the same way as dpToPx(value). */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Int = dpToPx(this)

/** This value in 'dp' as 'px' (property form of dpToPx()). */
val Int.dpToPx: Int
    get() = dpToPx(this)

fun getStockLabel(context: Context, item: Item): String {
    val stockState = item.itemsAvailable

    // hasStock already requires itemsAvailable > 0 for states that are not closed, so the extra
    // zero check only repeats that rule; counts 1 to 4 are shown exactly and anything from 5 up
    // reads "5+", e.g. 7 gives "5+".
    return if (hasStock(item) && stockState != 0) {
        when (stockState) {
            in 1..4 -> "$stockState"
            else -> "5+"
        }
    } else {
        "-"
    }
}

fun getStockIconDrawable(context: Context, item: Item): Drawable? {
    val stockState = item.itemsAvailable

    // Same thresholds as getStockLabel: 1 to 4 gives the yellow icon, 5 or more green, and no
    // stock or a closed state grey.
    return if (hasStock(item) && stockState != 0) {
        when (stockState) {
            in 1..4 -> context.getDrawable(R.drawable.browse_map_stock_icon_yellow)
            else -> context.getDrawable(R.drawable.browse_map_stock_icon_green)
        }
    } else {
        context.getDrawable(R.drawable.browse_map_stock_icon_grey)
    }
}

@JvmName("itemHasStock")
fun Item.hasStock(): Boolean = hasStock(this)

fun hasStock(item: Item): Boolean = when (item.itemState) {
    ItemState.SOLD_OUT, ItemState.SALES_ENDED, ItemState.INACTIVE_TODAY -> false
    else -> item.itemsAvailable > 0
}

fun getScreenHeight(windowManager: WindowManager): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        // On API 30+ the system bar insets are subtracted, while the older branch returns the
        // display metrics height as reported.
        windowMetrics.bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

fun findActivity(context: Context?): Activity? {
    var currentContext = context
    while (true) {
        when (currentContext) {
            is Activity -> return currentContext
            is ContextWrapper -> currentContext = currentContext.baseContext ?: return null
            else -> return null
        }
    }
}

/** Extension form of showErrorOnMainThread(context, throwable). */
@JvmName("showErrorOnMainThreadIn")
fun Context.showErrorOnMainThread(throwable: Throwable) = showErrorOnMainThread(this, throwable)

fun showErrorOnMainThread(context: Context, throwable: Throwable){
    Handler(Looper.getMainLooper()).post(DeepLinkRunnable(context, throwable, 4))
}

fun isNullOrEmpty(str: String?): Boolean = str.isNullOrEmpty()

/**
 * Null, empty and strings not matching the platform email pattern all count as invalid.
 */
fun isInvalidEmail(email: String?): Boolean =
    email == null || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()

fun isInvalidPhoneNumber(phoneNumber: String?): Boolean {
    if (phoneNumber == null) return true
    val phoneUtil = PhoneNumberUtil.getInstance()
    var isValid = false
    try {
        // Parse errors are swallowed so that unparseable input reports as invalid and does not
        // throw.
        isValid = phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, null))
    } catch (e: NumberParseException) {
        // A number that cannot be parsed counts as invalid
    }
    return !isValid
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // Connectivity is judged only from the active network's reported connection state.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/** Same check as isNetworkAvailable: the active network reports itself connected. */
fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

@JvmName("isNetworkConnectedOf")
fun Context.isNetworkConnected(): Boolean = isNetworkAvailable(this)

fun Activity.hideKeyboard() {
    if (currentFocus != null) {
        val inputManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The token comes from the focused view, so nothing happens when no view has focus.
        inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}

fun loadPictureImage(fragment: Fragment?, url: String?, imageView: ImageView) {
    // url?.isNullOrEmpty() != false is true both when url is null (the safe call yields null) and
    // when it is empty, so either skips the load; the fragment checks keep Glide from binding to a
    // fragment that is not attached.
    if (url?.isNullOrEmpty() != false || fragment == null || !fragment.isAdded || fragment.isDetached) {
        return
    }

    Glide.with(fragment)
        .`as`(PictureDrawable::class.java)
        .placeholder(R.drawable.ic_credit_card)
        .listener(PictureRequestListener())
        .load(url)
        .into(imageView)
}

fun loadCircleImage(activity: Activity, url: String?, imageView: ImageView) {
    // Loading is skipped while memory is low or the activity is finishing or destroyed, leaving
    // the view unchanged.
    if(url.isNullOrEmpty() || isLowMemory(activity) || activity.isFinishing || activity.isDestroyed) return
    Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
}

fun loadCenterCropImage(activity: Activity, url: String?, imageView: ImageView) {
    // Unlike loadCircleImage, this does not check whether the activity is destroyed.
    if(url.isNullOrEmpty() || isLowMemory(activity)|| activity.isFinishing) return
    val requestOptions = RequestOptions()
        .placeholder(android.R.color.white)
        .dontAnimate()
        .dontTransform()
        .centerCrop()
    Glide.with(activity).load(url).apply(requestOptions).into(imageView)
}

/** Extension form of loadCircleImage(activity, url, imageView). */
@JvmName("loadCircleImageInto")
fun Activity.loadCircleImage(url: String?, imageView: ImageView) = loadCircleImage(this, url, imageView)

/** Extension form of logThrowable(throwable). */
@JvmName("logThrowableOf")
fun Throwable.logThrowable() = logThrowable(this)

/** Extension form of cancelImageLoad(imageView). */
@JvmName("cancelImageLoadOf")
fun ImageView.cancelImageLoad() = cancelImageLoad(this)

fun cancelImageLoad(imageView: ImageView) {
    // Clearing is skipped for a finishing activity; a context that is not an Activity is always
    // cleared.
    if ((imageView.context as? Activity)?.isFinishing == true) {
        return
    }
    Glide.with(imageView).clear(imageView)
}

fun isLowMemory(activity: Activity): Boolean {
    val activityManager: ActivityManager =
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.lowMemory
}

fun isAccessibilityEnabled(context: Context): Boolean {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Both accessibility and touch exploration must be on, so services without touch exploration
    // return false.
    return am.isEnabled && am.isTouchExplorationEnabled
}

// Sets the status bar color and makes the status bar icons dark
fun applyStatusBarColor(window: Window, activity: Activity, @ColorRes colorResId: Int) {
    // make status bar text dark on a light background
    // This flag is available only on android 6.0+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decor = window.decorView
        // Light status bar appearance gives dark icons, so the color passed in should be light
        // enough for them to stay readable.
        WindowCompat.getInsetsController(window, decor).isAppearanceLightStatusBars = true
        window.statusBarColor = ContextCompat.getColor(activity, colorResId)
    }
}

// The same, called on the window: window.applyStatusBarColor(activity, color)
@JvmName("applyStatusBarColorOn")
fun Window.applyStatusBarColor(activity: Activity, @ColorRes colorResId: Int) {
    applyStatusBarColor(this, activity, colorResId)
}
