/*
 * Singleton GraphRequest callback that writes a fixed app-events log line, tagged with
 * ViewIndexer's canonical class name, whenever a request completes. The response is never read, so
 * a failed request is logged the same way as a successful one.
 */
package app.auth;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.internal.Logger;

public final class AppIndexLogger implements GraphRequest.Callback {
     public static final AppIndexLogger INSTANCE;

    @Override
    public final void onCompleted(GraphResponse view) {
        Logger.Companion.log(
            LoggingBehavior.APP_EVENTS,
            ViewIndexer.class.getCanonicalName(),
            "App index sent to FB!"
        );
    }

    static {
        AppIndexLogger appIndexLogger = new AppIndexLogger();
        INSTANCE = appIndexLogger;
    }
}
