/*
 * Forwards info and warning messages to the Crashlytics SDK's internal logger through one shared
 * instance.
 */
package core;

/** The Crashlytics SDK's log (tag FirebaseCrashlytics), as the report callbacks use it. */
public final class Logger {
    public static final Logger DEFAULT = new Logger();

    /**
     * Private, so DEFAULT is the only instance.
     */
    private Logger() {
    }

    public final void info(String message) {
        com.google.firebase.crashlytics.internal.Logger.getLogger().i(message);
    }

    public final void warn(String message, Throwable error) {
        com.google.firebase.crashlytics.internal.Logger.getLogger().w(message, error);
    }
}
