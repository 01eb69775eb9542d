/*
 * Bottom sheet offering an Instagram story share and a feed share. It scans the given share
 * targets and fills and reveals the story or feed box for each target whose activity name matches
 * that Instagram handler. Each icon is wired to the caller's Runnable. The sheet opens expanded,
 * and dragging it fully down cancels it through SheetHiddenCallback, so cancelListener runs in
 * that case too.
 */
package app.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.share.ShareAppInfo
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class InstagramShareSheet(
    context: Context,
    val shareTargets: List<ShareAppInfo>,
    val onStoryShare: Runnable,
    val onFeedShare: Runnable,
    val cancelListener: DialogInterface.OnCancelListener,
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        val content = View.inflate(getContext(), R.layout.instagram_bottom_sheet_selector, null)
        setContentView(content)

        // Targets with any other activity name are skipped, and if a name appears twice, the later
        // target's icon wins. A box with no matching target keeps the visibility set in the
        // layout.
        for (target in shareTargets) {
            val appLabel = target.icon
            val targetName = target.activityName

            if (targetName == "com.instagram.share.handleractivity.StoryShareHandlerActivity") {
                findViewById<ImageView>(R.id.storyIcon)!!.setBackground(appLabel)
                findViewById<TextView>(R.id.storyText)!!.setText(getContext().getText(R.string.purchase_success_shareable_instagram_story))
                findViewById<LinearLayout>(R.id.storyBox)!!.visibility = View.VISIBLE
            } else if (targetName == "com.instagram.share.handleractivity.ShareHandlerActivity") {
                findViewById<TextView>(R.id.feedText)!!.setText(getContext().getText(R.string.purchase_success_shareable_instagram_feed))
                findViewById<ImageView>(R.id.feedIcon)!!.setBackground(appLabel)
                findViewById<LinearLayout>(R.id.feedBox)!!.visibility = View.VISIBLE
            }
        }

        // Both click listeners are set whether or not their box was revealed.
        findViewById<ImageView>(R.id.storyIcon)!!.setOnClickListener {
            onStoryShare.run()
        }

        findViewById<ImageView>(R.id.feedIcon)!!.setOnClickListener {
            onFeedShare.run()
        }

        setOnCancelListener(cancelListener)

        // The content only has a parent after the setContentView call above.
        // BottomSheetBehavior.from throws if that parent carries no bottom sheet behavior.
        val parent = content.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.setBottomSheetCallback(SheetHiddenCallback(this))

        if (window != null) {
            window!!.attributes.windowAnimations = R.style.DialogAnimation
        }
    }
}
