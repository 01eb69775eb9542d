/*
 * create returns one FakeAppUpdateManager per application context, replaced when the context
 * changes, instead of a manager that asks Google Play.
 */
package hoststubs;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play's in-app updates on this host: the update manager that the app creates is the Play Core
 * library's own FakeAppUpdateManager, one per application. No update is available unless a test makes one available
 * on it (fake(context).setUpdateAvailable(...)).
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static Context owner;
    private static FakeAppUpdateManager manager;

    public static synchronized FakeAppUpdateManager fake(Context context) {
        Context app = context.getApplicationContext();
        if (manager == null || owner != app) {
            owner = app;
            manager = new FakeAppUpdateManager(app);
        }
        return manager;
    }

    @Implementation
    protected static AppUpdateManager create(Context context) {
        return fake(context);
    }
}
