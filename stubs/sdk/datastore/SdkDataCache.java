// Stand-in for a cache of the old Appboy SDK's engine (renamed into the package datastore; this class is not in the
// served Braze SDK): it holds the engine's entries plus a current and a pending one, which a data wipe clears.
package datastore;

import java.util.ArrayList;
import java.util.List;

public final class SdkDataCache {
    public final List<Object> entries = new ArrayList<>();
    public Object current;
    public Object pending;
}
