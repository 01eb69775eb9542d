/*
 * Implementers write into the Bundle they are given; nothing is returned.
 */
package handlers;

import android.os.Bundle;

/** Asked to write its state into the Bundle of a saved instance state. */
public interface Callback {
    void saveState(Bundle state);
}
