// Stand-in for a broadcast receiver step of the old Appboy SDK's engine (bo.app, the SDK's internal package; this
// class is not in the served Braze SDK). Its queued handling of a received intent belongs to the engine, which is
// not on the build, so it does nothing here beyond ending the pending broadcast.
package bo.app;

import android.content.BroadcastReceiver;
import android.content.Intent;

public final class g0_2$b {

    /** The receiver's queued handling of an intent; the engine's own work, not done here. The broadcast is finished. */
    public static void a(g0_2$b receiver, Intent intent, d2_2 request, BroadcastReceiver.PendingResult pendingResult) {
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
