/*
 * Sets visibility on every view in a list, sums their measured heights, and reports the usable
 * screen height. From API 30 that height comes from window metrics; earlier it comes from the
 * deprecated display metrics.
 */
package app.auth2

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

/** Receiver forms of the view list helpers in ViewUtilsKt (same behaviour). */
fun List<View>.hideViews() {
    forEach { it.visibility = View.GONE }
}

fun List<View>.makeViewsInvisible() {
    forEach { it.visibility = View.INVISIBLE }
}

fun List<View>.showViews() {
    forEach { it.visibility = View.VISIBLE }
}

/**
 * Uses the heights from the last measure pass; a list of views not yet measured sums to 0.
 */
fun List<View>.sumMeasuredHeights(): Int = sumOf { it.measuredHeight }

/** The usable screen height in px: without the system bars from API 30, else the display height. */
fun WindowManager.getScreenHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = currentWindowMetrics
        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        // For example, bounds of 2400 px with a 80 px status bar and a 48 px navigation bar give
        // 2272 px.
        metrics.bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}
