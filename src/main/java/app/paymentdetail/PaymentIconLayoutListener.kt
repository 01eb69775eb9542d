/*
 * Runs once after the payment detail icon row is laid out. It rebuilds the row when the first or
 * last icon is fully clipped or when their widths differ. The rebuild clears the row and adds a
 * weighted PaymentOptionIconView for each entry in paymentMethodsList whose providerType is
 * "adyenPaymentMethod", using that entry's payment type icon.
 */
package app.paymentdetail

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.bottomsheet.PaymentOptionIconView
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods

/**
 * Listener for Checking layout sizes
 */
internal class PaymentIconLayoutListener(
    val view: View,
    val activity: PaymentDetailActivity,
    val paymentMethodsList: List<PaymentMethods>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = with(activity) {
        // The qualified this names the listener, not the activity that with makes the receiver.
        // Removing it first stops the rebuild's own layout pass from calling it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this@PaymentIconLayoutListener)
        val firstChildVisibleRect = Rect()
        val lastChildVisibleRect = Rect()
        val firstChild = binding.paymentIconsLayout.getChildAt(0)
        // The row must contain at least one child. With exactly one, first and last are the same
        // view and the width test always passes.
        val lastChild = binding.paymentIconsLayout.getChildAt(binding.paymentIconsLayout.childCount - 1)

        //check if firstChild and lastChild have the same width
        val isFirstChildWidthEqualToLastChildWidth = firstChild.width == lastChild.width

        // Rebuild the icons if the first or last one is not visible or their widths differ
        if (!firstChild.getLocalVisibleRect(firstChildVisibleRect)
                || !lastChild.getLocalVisibleRect(lastChildVisibleRect)
                || !isFirstChildWidthEqualToLastChildWidth) {
            binding.paymentIconsLayout.removeAllViews()
            for (pm in paymentMethodsList) {
                // Entries with any other providerType add no icon, so the rebuilt row can hold
                // fewer icons than the list has entries.
                if (pm?.providerType == "adyenPaymentMethod") {
                    val small = PaymentOptionIconView(activity,
                        pm.paymentType!!.iconResId)
                            .apply {
                                layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f)
                            }
                    binding.paymentIconsLayout.addView(small)
                }
            }
        }
    }

}
