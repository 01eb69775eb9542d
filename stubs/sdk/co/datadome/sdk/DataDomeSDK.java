// Stand-in for the DataDome bot-protection SDK (co.datadome.sdk), which no registry serves: only the members the app
// calls. It keeps the client key and version that the app configures; it does no bot detection.
package co.datadome.sdk;

import android.app.Application;

public final class DataDomeSDK {
    private DataDomeSDK() {
    }

    public static Builder with(Application application, String clientKey, String version) {
        return new Builder(application, clientKey, version);
    }

    public static final class Builder {
        final Application application;
        final String clientKey;
        final String version;

        Builder(Application application, String clientKey, String version) {
            this.application = application;
            this.clientKey = clientKey;
            this.version = version;
        }
    }
}
