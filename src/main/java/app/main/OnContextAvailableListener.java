/*
 * Injects the activity the first time a context becomes available. The injected flag is set before
 * injection, so later context callbacks do nothing.
 */
package app.main;

import android.content.Context;

import com.app.tgtg.activities.main.MainActivity;

public final class OnContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public OnContextAvailableListener(HiltBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.activity;
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ((MainActivityInjector) hiltBaseActivity.generatedComponent()).injectMainActivity((MainActivity) hiltBaseActivity);
        }
    }
}
