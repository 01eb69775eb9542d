// Stand-in for an internal worker of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class
// is not in the served Braze SDK). Its subscribed steps with the engine's events belong to the engine, which is
// not on the build, so they do nothing here.
package bo.app;

public final class g0_2 {

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void a(g0_2 worker, b5_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void b(g0_2 worker, c5_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void c(g0_2 worker, x4_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void d(g0_2 worker, l4_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void e(g0_2 worker, m4_2 event) {
    }
}
