/*
 * Saves the profile from the keyboard when a text field reports the done action or an Enter
 * release.
 */
package app.profile.edit;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditDataEditorActionListener implements TextView.OnEditorActionListener {
    public final EditDataActivity activity;

    public EditDataEditorActionListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Enter key released, or the keyboard's "done" action
        if ((keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66) || actionId == 6) {
            this.activity.saveProfile();
        }
        // Returns true for every action, so the event is consumed even when no save happens, such
        // as on an Enter key press rather than its release.
        return true;
    }
}
