/*
 * Points at the directory where the SDK stores its model and rule files.
 */
package rules;

import java.io.File;

/** Where the app-events SDK keeps its downloaded on-device model and rule files. */
public final class RulesStorage {
    private RulesStorage() {
    }

    public static File getRulesDir() {
        // Returns the SDK's own model directory, so both use the same place.
        return com.facebook.appevents.ml.Utils.getMlDir();
    }
}
