/*
 * Two static pass-throughs to CrashShieldHandler, both keyed by the feature object passed in; the
 * private constructor keeps the class from being instantiated.
 */
package guard;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/**
 * The Facebook SDK's crash shield for its app-events features: a feature (class) that crashed
 * once is switched off, and its errors are handed to the shield instead of crashing the app.
 */
public final class FeatureGuard {
    private FeatureGuard() {
    }

    public static boolean isDisabled(Object feature) {
        return CrashShieldHandler.isObjectCrashing(feature);
    }

    public static void handleError(Throwable error, Object feature) {
        CrashShieldHandler.handleThrowable(error, feature);
    }
}
