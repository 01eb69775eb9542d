/*
 * Enables the sign-up button only while the watched checkbox is checked, looking the button up in
 * the activity on each change.
 */
package app.listeners;

import android.widget.Button;
import android.widget.CompoundButton;

import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailAccessActivity;

public final class EmailAccessCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EmailAccessActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EmailAccessActivity emailAccessActivity = this.activity;
        ((Button) emailAccessActivity.findViewById(R.id.btnSignup)).setEnabled(z);
    }

    /**
     * Holds the activity whose btnSignup this checkbox controls.
     */
    public EmailAccessCheckListener(EmailAccessActivity emailAccessActivity) {
        this.activity = emailAccessActivity;
    }
}
