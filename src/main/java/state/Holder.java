/*
 * Holds a callback that writes state into a Bundle when the owner saves.
 */
package state;

import android.os.Bundle;

/** Holds state that is written into the owner's Bundle when the owner saves its instance state. */
public final class Holder {
    /** Writes the held state into a Bundle. */
    public interface SavedState {
        void save(Bundle out);
    }

    public final SavedState savedState;

    public Holder(SavedState savedState) {
        // The callback is held, not called here; the owner calls save() when it saves.
        this.savedState = savedState;
    }
}
