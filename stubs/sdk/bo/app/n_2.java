// Stand-in for an internal worker of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class
// is not in the served Braze SDK). Its subscribed steps with the engine's events belong to the engine, which is
// not on the build, so they do nothing here.
package bo.app;

public final class n_2 {

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void a(n_2 worker, y4_2 event) {
    }
}
