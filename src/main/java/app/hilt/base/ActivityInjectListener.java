/*
 * Injects the landing activity the first time a context becomes available to it. It uses the
 * activity's injected flag so that later callbacks do nothing.
 */
package app.hilt.base;

import android.content.Context;

import com.app.tgtg.activities.access.landing.LandingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectListener implements OnContextAvailableListener {
    public final BaseInjectActivity activity;

    public ActivityInjectListener(BaseInjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Inject only once, on the first context that becomes available.
        if (!activity.injected) {
            activity.injected = true;
            ((LandingActivityInjector) activity.generatedComponent()).inject((LandingActivity) activity);
        }
    }
}
