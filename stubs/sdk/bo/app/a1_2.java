// Stand-in for an internal worker of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class
// is not in the served Braze SDK). Its subscribed steps with the engine's events belong to the engine, which is
// not on the build, so they do nothing here.
package bo.app;

public final class a1_2 {

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void b(a1_2 worker, k1_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void c(a1_2 worker, o0_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void d(a1_2 worker, g3_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void e(a1_2 worker, e6_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void g(a1_2 worker, g6_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void h(a1_2 worker, f5_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void i(a1_2 worker, y4_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void j(a1_2 worker, v5_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void k(a1_2 worker, u4_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void l(a1_2 worker, a5_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void m(a1_2 worker, z2_2 event) {
    }

    /** The worker's step on an event of the engine; the engine's own work, not done here. */
    public static void n(a1_2 worker, x5_2 event) {
    }
}
