/*
 * Keeps one shared set of application ids in the order they were first added; adding an id again
 * changes neither the set nor its order.
 */
package app.auth;

import java.util.LinkedHashSet;
import java.util.Set;

/** Records the application ids that analytics has been started for. */
public final class AppIdTracker {
    public static final AppIdTracker INSTANCE = new AppIdTracker();

    public final Set<String> trackedIds = new LinkedHashSet<>();

    public void track(String appId) {
        trackedIds.add(appId);
    }
}
