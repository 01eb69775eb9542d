package app.auth;

import sdk.FragmentManager2;
import sdk.LocationPickerFragment;
import sdk.PaymentTypeIconView;
import sdkutil.AppLogger;

/**
 * Singleton listener that only writes an internal log line when the app index is sent.
 */
public final class AppIndexLogger implements FragmentManager2.Listener {
     public static final AppIndexLogger INSTANCE;

    @Override
    public final void onAppIndexSent(PaymentTypeIconView view) {
        AppLogger.logHelper.InternalLog(
            LocationPickerFragment.APP_EVENTS,
            ItemRepository.getTag(),
            "App index sent to FB!"
        );
    }

    static {
        // Created eagerly when the class loads, so INSTANCE is never null.
        AppIndexLogger appIndexLogger = new AppIndexLogger();
        INSTANCE = appIndexLogger;
    }
}
