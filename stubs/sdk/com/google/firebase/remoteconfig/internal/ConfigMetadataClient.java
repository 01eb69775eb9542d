// Stand-in for Firebase Remote Config's ConfigMetadataClient (com.google.firebase.remoteconfig.internal), which no
// registry serves: only the members the app reads. The status of the last fetch, kept in shared preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    /** Where the fetch status and time are stored ("last_fetch_status", "last_fetch_time_in_millis"). */
    public final SharedPreferences frcMetadata;
    /** Held while the fetch status and time are written. */
    public final Object frcInfoLock = new Object();

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
