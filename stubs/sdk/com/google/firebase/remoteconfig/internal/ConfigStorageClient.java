// Stand-in for Firebase Remote Config's ConfigStorageClient (com.google.firebase.remoteconfig.internal), which no
// registry serves: only the members the app calls. The file in the app's files directory that holds one config set.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

public class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
