/*
 * Shows a styled snackbar over the activity's content view, configured through fluent setters.
 * show picks one of four paths. With no source activity, it shows now or after durationMillis.
 * With a source, it waits for the first value from the source's margin emitter and then shows,
 * handing the subscription to addDisposable.
 */
package app.bottomsheet

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.google.android.material.snackbar.Snackbar

class SnackbarBuilder(activity: Activity) {
    val anchorView: View = activity.findViewById(android.R.id.content)
    var source: BaseActivity? = null
    var durationMillis: Long? = null
    var message = ""
    var extraBottomMargin = 0
    val textColor = ResourcesCompat.getColor(anchorView.resources, android.R.color.white, null)

    fun showSnackbar() {
        val snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val margin = 24
        val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are 24 pixels on each side plus extraBottomMargin at the bottom. For example, an
        // extra 56 gives a bottom margin of 80.
        params.setMargins(margin, margin, margin, margin + extraBottomMargin)
        snackbarView.layoutParams = params
        snackbarView.background = ResourcesCompat.getDrawable(anchorView.resources, R.drawable.snackbar_bg, null)
        ViewCompat.setElevation(snackbarView, 6f)
        snackbarView.findViewById<TextView>(R.id.snackbar_text).run {
            typeface = ResourcesCompat.getFont(anchorView.context, R.font.open_sans_regular)
            setTextColor(textColor)
        }
        snackbar.show()
    }

    fun showDelayed() {
        // durationMillis is the delay before showing, not the snackbar's length, and it must be
        // set before this call.
        Handler(Looper.getMainLooper()).postDelayed({ showSnackbar() }, durationMillis!!)
    }

    fun show() {
        if (source == null) {
            if (durationMillis != null) showDelayed()
            else showSnackbar()
        } else {
            if (durationMillis != null) {
                // On this delayed path the emitted margin is ignored, so extraBottomMargin keeps
                // its earlier value.
                val disposable = source!!.marginEmitter.take(1).subscribe { showDelayed() }
                source!!.addDisposable(disposable)
            } else {
                val disposable = source!!.marginEmitter.take(1).subscribe {
                    extraBottomMargin = it
                    showSnackbar()
                }
                source!!.addDisposable(disposable)
            }
        }
    }

    fun withLongDuration(): SnackbarBuilder {
        durationMillis = 600
        return this
    }

    fun withMessage(@StringRes messageRes: Int): SnackbarBuilder {
        // The text is resolved right away from the anchor's resources.
        message = anchorView.resources.getString(messageRes)
        return this
    }
}
