package app.auth2

import android.view.View
import android.view.WindowManager

/** Receiver forms of the view list helpers in ViewUtilsKt. */
fun List<View>.hideViews() = hideViews(this)

fun List<View>.makeViewsInvisible() = makeViewsInvisible(this)

fun List<View>.showViews() = showViews(this)

fun List<View>.sumMeasuredHeights(): Int = sumMeasuredHeights(this)

fun WindowManager.getScreenHeight(): Int = getScreenHeight(this)
