/*
 * Runs in place of Application.onCreate, so it fires when the app's onCreate calls up to it. A
 * provider whose authority list has several names separated by semicolons is registered under each
 * name.
 */
package hoststubs;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import java.security.Provider;
import java.security.Security;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for what Android does when it starts the app's process and this host leaves out: the device's key store
 * provider ("AndroidKeyStore", which the app opens to delete the keys of saved cards) is installed; an empty JVM key
 * store stands in for it, as this host has no key store hardware. And the manifest's content providers (the Facebook
 * SDK's init provider among them) are created before the application's own onCreate code runs.
 */
@Implements(Application.class)
public class ShadowApplicationStart extends ShadowApplication {
    @RealObject private Application application;

    /** The device's key store under its name, as a JVM key store. */
    static final class AndroidKeyStore extends Provider {
        AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "host stand-in for the device's key store");
            put("KeyStore.AndroidKeyStore", "sun.security.provider.JavaKeyStore$JKS");
        }
    }

    @Implementation
    protected void onCreate() {
        Security.addProvider(new AndroidKeyStore());
        // Robolectric creates no manifest provider at start (it leaves that to tests); Android does, before onCreate.
        try {
            ProviderInfo[] providers = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(application, info);
                for (String authority : info.authority.split(";")) ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
