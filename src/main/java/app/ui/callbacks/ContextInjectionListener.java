package app.ui.callbacks;

import android.content.Context;

import app.context.ContextListener;
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew;

public final class ContextInjectionListener implements ContextListener {
    public final HiltInjectedActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag makes this one-shot, and it is set before the component is fetched.
        if (!activity.injected) {
            activity.injected = true;
            Callback callback = (Callback) activity.generatedComponent();
            // The cast throws ClassCastException unless the activity is a
            // LocationPickerActivityNew.
            LocationPickerActivityNew locationPickerActivity = (LocationPickerActivityNew) activity;
            callback.onDone();
        }
    }

    public ContextInjectionListener(HiltInjectedActivity activity) {
        this.activity = activity;
    }
}
