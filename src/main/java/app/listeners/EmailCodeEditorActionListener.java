/*
 * Submits the typed code when the keyboard's done action fires on the code field, passing the
 * field's text to the activity. Other editor actions are left to default handling.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailCodeAccessActivity;
import com.app.tgtg.customview.TGTGLoadingView;
import com.google.android.material.textfield.TextInputEditText;

public final class EmailCodeEditorActionListener implements TextView.OnEditorActionListener {
    public final EmailCodeAccessActivity activity;
    public final TextInputEditText emailInput;

    @Override
    public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
        EmailCodeAccessActivity emailCodeAccessActivity = this.activity;
        AppCompatEditText editText = this.emailInput;
        // 6 is the IME "done" action
        if (i2 != 6) {
            // Returning false lets the system handle every other action.
            return false;
        }
        // The screen shows its progress while the code is checked; an empty field submits nothing.
        emailCodeAccessActivity.submitCode(String.valueOf(editText.getText()));
        // Returning true marks the done action as handled by this listener.
        return true;
    }

    public EmailCodeEditorActionListener(EmailCodeAccessActivity emailCodeAccessActivity, TextInputEditText textInputEditText) {
        this.activity = emailCodeAccessActivity;
        this.emailInput = textInputEditText;
    }
}
