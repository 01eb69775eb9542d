package app.share

import android.graphics.drawable.Drawable

/** An app activity that can take a share: its icon, its label and the activity class name. */
data class ShareAppInfo(
    val icon: Drawable,
    val label: String,
    val activityName: String
)
