/*
 * Runs when the HiltInjectedActivity that registered it gets its context, building that activity's
 * generated component only on the first call.
 */
package app.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew;

public final class ContextInjectionListener implements OnContextAvailableListener {
    public final HiltInjectedActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before the component is built, so any later context callback does
        // nothing.
        if (!activity.injected) {
            activity.injected = true;
            // The picker activity has no injected fields: building its component is all there is.
            activity.generatedComponent();
            LocationPickerActivityNew locationPickerActivity = (LocationPickerActivityNew) activity;
        }
    }

    public ContextInjectionListener(HiltInjectedActivity activity) {
        this.activity = activity;
    }
}
