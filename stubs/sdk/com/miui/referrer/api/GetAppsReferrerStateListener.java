// Stand-in for Xiaomi's GetApps store install-referrer library (com.miui.referrer, a device vendor's service that no
// registry serves), which the AppsFlyer SDK on the build links against: the connection callback.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
