/*
 * Reports the Facebook SDK's current flush behaviour as this package's FlushPolicy.Mode through a
 * static companion.
 */
package appevents;

import com.facebook.appevents.AppEventsLogger;

/** The app events logger settings the dispatchers read: the flush behaviour set on the Facebook SDK. */
public final class CarouselTouchListener {
    public static final Companion companion = new Companion();

    private CarouselTouchListener() {
    }

    public static final class Companion {
        /**
         * The SDK is asked on every call, so a changed behaviour shows at once; any behaviour
         * other than EXPLICIT_ONLY maps to AUTO.
         */
        public FlushPolicy.Mode getFlushMode() {
            return AppEventsLogger.getFlushBehavior() == AppEventsLogger.FlushBehavior.EXPLICIT_ONLY
                    ? FlushPolicy.Mode.EXPLICIT_ONLY : FlushPolicy.Mode.AUTO;
        }
    }
}
