/*
 * Writes messages under one tag, choosing the error or the info level by whether a throwable is
 * given.
 */
package app.util;

import android.util.Log;

/**
 * Default sink behind AppLog.logger: messages with a throwable go to the error log, the rest to
 * the info log.
 */
public class LogSink {
    public static final String TAG = "AppLog";

    public void log(String message, Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, message, throwable);
        } else {
            Log.i(TAG, message);
        }
    }
}
