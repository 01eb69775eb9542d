package app.bottomsheet

import android.view.View

/** A star tap on the rating sheet: rates up to that star, then runs onFinished. */
fun handleStarClick(sheet: RatingBottomSheet, view: View, onFinished: () -> Unit) =
    sheet.handleStarClick(view, onFinished)

/** The positive feedback tags picked so far. */
val RatingBottomSheet.positiveFeedback: ArrayList<String>
    get() = getPositiveFeedback()
