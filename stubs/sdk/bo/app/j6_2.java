// Stand-in for an internal worker of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class
// is not in the served Braze SDK). Its queued step belongs to the engine, which is not on the build, so it does
// nothing here.
package bo.app;

public final class j6_2 {

    /** The worker's queued step; the engine's own work, not done here. */
    public static void a(j6_2 worker) {
    }
}
