package hoststubs;

import android.app.Application;
import java.security.Provider;
import java.security.Security;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Stand-in for what Android does when it starts the app's process and this host leaves out: the device's key store
 * provider ("AndroidKeyStore", which the app opens to delete the keys of saved cards) is installed; an empty JVM key
 * store stands in for it, as this host has no key store hardware.
 */
@Implements(Application.class)
public class ShadowApplicationStart extends ShadowApplication {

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
    }
}
