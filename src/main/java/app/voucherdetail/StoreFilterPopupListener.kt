/*
 * Builds and shows a centred popup with the voucher's region terms and, for a store-filtered
 * voucher, the names of the filtered stores. It reads activity.voucher and
 * activity.filteredStores, which getVoucherDetails and getStoreFilters fill in. So it shows
 * nothing before the voucher is loaded, and it lists no stores while filteredStores is still null.
 */
package app.voucherdetail

import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.auth2.dimPopupBackground
import app.auth2.dpToPx
import app.bottomsheet.MaxWidthLinearLayout
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import java.util.Locale

class StoreFilterPopupListener(private val activity: VoucherDetailActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val voucher = activity.voucher ?: return
        val hasFilters = voucher.filterType != FilterType.NONE
        // An empty language with the voucher's country code gives that country's name in the
        // device's default language.
        val countryName = Locale("", voucher.countryId).displayCountry
        val filterType = voucher.filterType.filterString
        val filterStores = activity.filteredStores ?: emptyArray()

        val contentView = MaxWidthLinearLayout(activity)

        val displaySize = Point()
        activity.windowManager.defaultDisplay.getSize(displaySize)

        val horizontalScreenPadding = dpToPx(32)
        val verticalScreenPadding = dpToPx(32)

        // Screen width less 32dp, capped at 400dp: a 360dp-wide screen gives 328dp, and a
        // 600dp-wide one gives 400dp.
        val popupWidth =
            (displaySize.x - horizontalScreenPadding).takeIf { it <= dpToPx(400) }
                ?: dpToPx(400)
        val popupHeight = (displaySize.y - verticalScreenPadding)

        // Inflated with the screen height less 32dp, while the popup window itself wraps its
        // content height.
        contentView.inflateWithMaxWidth(popupHeight, R.layout.voucher_detail_popup)

        // Focusable, so the popup takes input focus while it is open.
        val popupWindow = PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT,true)

        contentView.getCachedView<ImageView>(R.id.ivClose).setOnClickListener {
            popupWindow.dismiss()
        }

        val resources = activity.resources
        contentView.getCachedView<TextView>(R.id.tvTerms).text =
            resources.getString(R.string.voucher_details_region_filtered, countryName)
        // Only filtered vouchers show the titled store list, and each store adds one black Open
        // Sans TextView to it.
        if (hasFilters) {
            contentView.getCachedView<TextView>(R.id.tvStoreListTitle).setText(filterType)
            filterStores.forEach { store ->
                val llStoreList = contentView.getCachedView<LinearLayout>(R.id.llStoreList)
                val storeName = store.name
                val text = TextView(activity).apply {
                    text = storeName
                    typeface = ResourcesCompat.getFont(activity, R.font.open_sans_regular)
                    setTextColor(ContextCompat.getColor(activity, android.R.color.black))
                }
                llStoreList.addView(text)
            }
        } else {
            // Without a filter, the list title and the list are hidden, leaving only the region
            // terms.
            contentView.getCachedView<TextView>(R.id.tvStoreListTitle).visibility = View.GONE
            contentView.getCachedView<LinearLayout>(R.id.llStoreList).visibility = View.GONE
        }

        val rootView = activity.findViewById<ConstraintLayout>(R.id.rootView)
        // Place popup in center of the Screen horizontally & vertically.
        val gravity = Gravity.CENTER
        popupWindow.showAtLocation(rootView, gravity, 0, 0)
        // Runs after the popup has been shown.
        dimPopupBackground(popupWindow)
    }
}
