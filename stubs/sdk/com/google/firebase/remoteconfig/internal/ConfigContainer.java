// Stand-in for Firebase Remote Config's ConfigContainer (com.google.firebase.remoteconfig.internal), which no
// registry serves: only the members the app calls.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;

public class ConfigContainer {
    private final JSONArray abtExperiments;

    public ConfigContainer(JSONArray abtExperiments) {
        this.abtExperiments = abtExperiments;
    }

    public JSONArray getAbtExperiments() {
        return abtExperiments;
    }
}
