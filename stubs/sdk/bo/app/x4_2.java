// Stand-in for an event object of the old Appboy SDK's engine (bo.app, the SDK's internal package; this class is
// not in the served Braze SDK): the engine's event subscribers hand it to the engine's workers. Nothing on it is
// read outside the engine, so it holds nothing.
package bo.app;

public final class x4_2 {
}
