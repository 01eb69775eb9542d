/*
 * Injects the activity's dependencies the first time its context becomes available, using the
 * component returned by generatedComponent.
 */
package app.profile.edit;

import android.content.Context;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltInjectionListener implements OnContextAvailableListener {
    public final HiltEditDataActivity host;

    public HiltInjectionListener(HiltEditDataActivity hiltEditDataActivity) {
        this.host = hiltEditDataActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltEditDataActivity hiltEditDataActivity = this.host;
        // The flag is set before inject runs, so repeated context callbacks never inject twice.
        if (!hiltEditDataActivity.injected) {
            hiltEditDataActivity.injected = true;
            // The generated component must implement EditDataInjector, or this cast throws
            // ClassCastException.
            EditDataInjector injector = (EditDataInjector) hiltEditDataActivity.generatedComponent();
            EditDataActivity activity = (EditDataActivity) hiltEditDataActivity;
            injector.inject();
        }
    }
}
