package app.voucherdetail

import android.view.View
import app.bottomsheet.MaxWidthLinearLayout

/** A view of the popup's content by id, typed as the caller expects it (it must be there). */
@Suppress("UNCHECKED_CAST")
fun <T : View> MaxWidthLinearLayout.getCachedView(resId: Int): T = getCachedView(resId) as T
