// Stand-in for Firebase A/B Testing (com.google.firebase.abt), which no registry serves: only the members the app
// calls. No experiments are reported anywhere, so replacing them has nothing to do.
package com.google.firebase.abt;

import java.util.List;
import java.util.Map;

public class FirebaseABTesting {
    public void replaceAllExperiments(List<Map<String, String>> replacementExperiments) throws AbtException {
    }
}
