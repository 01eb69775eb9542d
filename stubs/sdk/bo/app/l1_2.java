// Stand-in for the Braze SDK's Google Play geofence utilities (bo.app, the Braze SDK's internal package;
// its location module is not on the build): the success and failure callbacks of the geofence tasks.
// Registered geofences are kept in the SDK's geofence preferences; failures are logged. Follow-up steps
// that only the Braze engine can take are not done here.
package bo.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.braze.models.BrazeGeofence;

import java.util.List;

public final class l1_2 {
    private static final String TAG = "Braze v30.4.0 .GooglePlayLocationUtils";

    /** Preferences of the geofences registered with Google Play, by geofence id. */
    private static final String REGISTERED_GEOFENCES = "com.appboy.support.geofences";

    private l1_2() {
    }

    /** The geofences were registered with Google Play: they are stored as registered. */
    public static void a(Context context, List geofences, Void unused) {
        SharedPreferences.Editor editor = context.getSharedPreferences(REGISTERED_GEOFENCES, Context.MODE_PRIVATE).edit();
        for (Object geofence : geofences) {
            BrazeGeofence brazeGeofence = (BrazeGeofence) geofence;
            editor.putString(brazeGeofence.getId(), brazeGeofence.forJsonPut().toString());
        }
        editor.apply();
    }

    /** Registering geofences with Google Play failed. */
    public static void a(Exception error) {
        Log.e(TAG, "Geofence exception encountered while adding geofences.", error);
    }

    /** Removing geofences from Google Play failed. */
    public static void b(Exception error) {
        Log.e(TAG, "Geofence exception encountered while removing geofences.", error);
    }

    /** A geofence request of the engine succeeded; what follows is the engine's own step. */
    public static void a(t1_2 request, Void unused) {
        Log.d(TAG, "Geofence request succeeded.");
    }

    /** A geofence request of the engine failed. */
    public static void a(t1_2 request, Exception error) {
        Log.e(TAG, "Geofence request failed.", error);
    }
}
