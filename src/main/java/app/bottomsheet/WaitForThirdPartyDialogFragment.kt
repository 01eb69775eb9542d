/*
 * A dialog fragment that shows only a spinner in an AlertDialog while another app handles a
 * payment. The two ways out, the cancel button and a cancel by back key or outside touch, both end
 * in notifyCancelled. That method reports one fixed reason to the activity, provided the activity
 * implements the nested listener.
 */
package app.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Shown while a payment waits for another app (a bank or wallet app) to answer. Cancelling it
 * (back, or its cancel button) tells the hosting activity through [OnCancelListener].
 */
class WaitForThirdPartyDialogFragment : DialogFragment() {

    /** The host of the dialog, told when the user stops waiting. */
    interface OnCancelListener {
        fun onCancel(reason: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()))
            .setNegativeButton(android.R.string.cancel) { _, _ -> notifyCancelled() }
            .create()

    /**
     * A cancel by back key or outside touch arrives here and not through the negative button, so
     * both paths have to notify; the negative button dismisses without cancelling, so the activity
     * is told only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyCancelled()
    }

    /**
     * A host activity that does not implement OnCancelListener is skipped without error because of
     * the as? cast.
     */
    private fun notifyCancelled() {
        (activity as? OnCancelListener)?.onCancel(REASON_USER_CANCELLED)
    }

    companion object {
        /**
         * The single reason this dialog ever reports.
         */
        const val REASON_USER_CANCELLED = "user_cancelled"
    }
}
