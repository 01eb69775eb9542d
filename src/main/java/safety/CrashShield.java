/*
 * Wraps the Facebook SDK's CrashShieldHandler, so callers first check whether an owner is disabled
 * and then report failures for it.
 */
package safety;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/**
 * The Facebook SDK's crash shield as the dispatchers use it: work of a class that has crashed before is
 * skipped, and a new failure is handed to the shield instead of reaching the thread.
 */
public final class CrashShield {
    private CrashShield() {
    }

    public static boolean isDisabled(Object owner) {
        // True once that owner has a recorded crash, so the caller skips its work.
        return CrashShieldHandler.isObjectCrashing(owner);
    }

    public static void handle(Throwable error, Object owner) {
        CrashShieldHandler.handleThrowable(error, owner);
    }
}
