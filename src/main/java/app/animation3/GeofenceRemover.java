/*
 * Serves both as a keyframe value over its list and as a remote-call body that sends the same
 * list, as an array of string ids, to a client along with the client's package name. As a keyframe
 * value, c() on the first element decides both whether it is static and which animation class is
 * built.
 */
package app.animation3;

import id.o_2;

import java.util.List;

import zd.t_2;
import zd.v_2;

public final class GeofenceRemover implements AnimatableValue, hd.m_2 {
    public final List geofenceIds;

    @Override
    public final void a(Object obj, Object obj2) {
        try {
            id.b_2 geofencingClient = (v_2) obj;
            se.h_2 taskSource = (se.h_2) obj2;
            ge.h_2 taskWrapper = new ge.h_2(taskSource);
            geofencingClient.o();
            o_2.b(
                    this.geofenceIds != null && this.geofenceIds.size() > 0, "geofenceRequestIds can't be null nor empty.");
            List list = this.geofenceIds;
            // The zero-length array lets toArray size the result to the list; a non-String element
            // would end in an ArrayStoreException.
            String[] strArr = (String[]) list.toArray(new String[0]);
            ((zd.j_2) geofencingClient.w())
                    .b0(strArr, new t_2(taskWrapper), geofencingClient.c.getPackageName());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public GeofenceRemover(List geofenceIds) {
        this.geofenceIds = geofenceIds;
    }

    @Override
    public final List getKeyframes() {
        return geofenceIds;
    }

    @Override
    public final boolean isStatic() {
        // The size check comes first, so an empty list gives false instead of failing on get(0).
        return geofenceIds.size() == 1 && ((o3.a_2) geofenceIds.get(0)).c();
    }

    @Override
    public final e3.a_2 createAnimation() {
        // An empty list makes get(0) throw IndexOutOfBoundsException, so at least one element is
        // needed here.
        return ((o3.a_2) geofenceIds.get(0)).c()
                ? new e3.j_2(geofenceIds)
                : new e3.i_2(geofenceIds);
    }

    // Passes checked exceptions of the remote call on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
