// Stand-in for a geofence request of the Braze engine (bo.app, the Braze SDK's internal package; this
// class is not in the served Braze SDK): the engine's task callbacks hand it to l1_2. Nothing on it is
// read outside the engine, so it holds nothing.
package bo.app;

public final class t1_2 {
}
