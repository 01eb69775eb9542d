/*
 * Performs member injection into the sign-up options screen the first time the activity's context
 * becomes available, casting the generated component to SignUpOptionsInjector.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.access.SignUpOptionsActivity;

public final class SignUpOptionsContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        // The flag is set before injecting, so repeated callbacks never inject twice; the cast
        // fails unless the activity is a SignUpOptionsActivity.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ((SignUpOptionsInjector) injectableActivity.generatedComponent()).injectSignUpOptionsActivity((SignUpOptionsActivity) injectableActivity);
        }
    }

    public SignUpOptionsContextListener(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }
}
