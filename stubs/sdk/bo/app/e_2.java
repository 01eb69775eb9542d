// Stand-in for an internal worker of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class
// is not in the served Braze SDK). Its queued step with one of the engine's events belongs to the engine, which is
// not on the build, so it does nothing here.
package bo.app;

public final class e_2 {

    /** The worker's queued step with an event of the engine; the engine's own work, not done here. */
    public static void b(e_2 worker, r1_2 event) {
    }
}
