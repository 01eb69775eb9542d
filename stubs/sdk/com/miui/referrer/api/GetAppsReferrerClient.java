// Stand-in for Xiaomi's GetApps store install-referrer library (com.miui.referrer, a device vendor's service that no
// registry serves), which the AppsFlyer SDK on the build links against: the client of the store's referrer service.
// This machine has no GetApps store, so a connection always finishes with SERVICE_UNAVAILABLE.
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
    /** The store's referrer service is not on this device. */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public void endConnection() {
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        return new GetAppsReferrerDetails();
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
