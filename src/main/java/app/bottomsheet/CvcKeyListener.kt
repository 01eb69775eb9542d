/*
 * Makes the Back key on the CVC sheet behave like its cancel button.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the CVC sheet cancels the payment, like its cancel button. */
class CvcKeyListener(
    private val listener: CvcBottomSheet.Listener,
    private val sheet: CvcBottomSheet
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Both the down and the up event are consumed so the dialog's default Back handling never
        // runs, while the listener acts only on the up event and so fires once.
        if (event?.action == KeyEvent.ACTION_UP) {
            listener.onCancel()
            sheet.dismiss()
        }
        return true
    }
}
