/*
 * Full-screen popup that shows a loading animation over an anchor view and dims the window behind
 * it. showDimmedOver shows the popup, then adds the dim flag to the popup's window container
 * through the WindowManager. dismissLoading hides it. isShowing reports a flag kept by these two
 * calls rather than the popup's own state.
 */
package app.bottomsheet

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView

class LoadingPopup(val context: Context) : PopupWindow(context) {
    val loadingView: TGTGLoadingView
    var shown = false
    fun dismissLoading() {
        dismiss()
        shown = false
    }

    fun showDimmedOver(anchor: View?) {
        // Returns without showing when the anchor has no context, when its activity is finishing,
        // or when it is not attached to a window.
        if (anchor == null || anchor.context == null) return
        if (anchor.context is Activity && (anchor.context as Activity).isFinishing) return
        if (anchor.windowToken == null) return
        context?.let { context ->
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
            // Above API 22, the view that holds the popup's WindowManager layout params sits one
            // level higher.
            val container: View = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                contentView.parent.parent as View
            } else {
                contentView.parent as View
            }
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val p = container.layoutParams as WindowManager.LayoutParams
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.6f
            wm.updateViewLayout(container, p)
            loadingView.visibility = View.VISIBLE
            shown = true
        }
    }

    override fun isShowing() = shown

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.loading_modal_view, null)
        loadingView = contentView.findViewById(R.id.loadingAnimation)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isFocusable = false
        isOutsideTouchable = false
        elevation = 20f
        // This transparent background replaces the white one set above.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the popup dimmed over the given view (same as showDimmedOver). */
    fun show(anchor: View?) = showDimmedOver(anchor)
}
