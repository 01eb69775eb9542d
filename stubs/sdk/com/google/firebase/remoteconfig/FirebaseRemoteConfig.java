// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves: only the members
// the app calls. Nothing is fetched, so every key reads as its in-app default, else as the library's default for an
// unset value ("").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The fetched, not yet activated configs; none here, as nothing is fetched. */
    public ConfigCacheClient fetchedConfigsCache;
    /** A/B Testing, told of the activated experiments; none here. */
    public FirebaseABTesting firebaseAbt;

    /** Each experiment object of the array becomes a map of its keys to their string values. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray abtExperiments) throws JSONException {
        List<Map<String, String>> experimentInfoMaps = new ArrayList<>();
        for (int i = 0; i < abtExperiments.length(); i++) {
            Map<String, String> experimentInfo = new HashMap<>();
            JSONObject abtExperiment = abtExperiments.getJSONObject(i);
            Iterator<String> keys = abtExperiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                experimentInfo.put(key, abtExperiment.getString(key));
            }
            experimentInfoMaps.add(experimentInfo);
        }
        return experimentInfoMaps;
    }

    public static FirebaseRemoteConfig getInstance() {
        // Needs no FirebaseApp here; Firebase's getInstance throws when the default app was never
        // initialized.
        return INSTANCE;
    }

    /** In-app defaults (as set with setDefaultsAsync); with nothing fetched, they are what getString/getBoolean read. */
    private final Map<String, Object> defaults = new HashMap<>();

    /** Replaces the in-app defaults, as the library does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(newDefaults);
        }
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        synchronized (defaults) {
            Object value = defaults.get(key);
            return value == null ? DEFAULT_VALUE_FOR_STRING : value.toString();
        }
    }

    public boolean getBoolean(String key) {
        synchronized (defaults) {
            Object value = defaults.get(key);
            // Only "true", in any case, reads as true here; Firebase also takes "1", "t", "yes",
            // "y" and "on", so such a default reads false here but true there.
            return value == null ? DEFAULT_VALUE_FOR_BOOLEAN : Boolean.parseBoolean(value.toString());
        }
    }
}
