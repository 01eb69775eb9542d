// Stand-in for an object of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class is not in
// the served Braze SDK): the engine's broadcast receiver step (g0_2$b) is handed it. Nothing on it is read outside
// the engine, so it holds nothing.
package bo.app;

public final class d2_2 {
}
