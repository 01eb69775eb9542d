package extensions

import android.view.View
import app.challenge.ChallengeUtils

/**
 * Adds [top] to the top padding and [bottom] to the bottom padding, as [ChallengeUtils.applyPadding]
 * does: flag bit 2 leaves the top unchanged and bit 8 the bottom.
 */
fun View.applyInsets(top: Int, bottom: Int, flags: Int) = ChallengeUtils.applyPadding(this, top, bottom, flags)
