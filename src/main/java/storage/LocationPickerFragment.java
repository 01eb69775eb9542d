/*
 * Holds an in-memory string queue with its shared-preferences key and separator.
 */
package storage;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** A queue of strings kept in shared preferences under one key, the items joined by a separator. */
public final class LocationPickerFragment {
    /**
     * Starts empty; the constructor doesn't read the stored queue.
     */
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String queueName;
    public final String itemSeparator;

    /**
     * preferences, queueName and itemSeparator together say where and how the queue's text is
     * stored.
     */
    public LocationPickerFragment(SharedPreferences preferences, String queueName, String itemSeparator) {
        this.preferences = preferences;
        this.queueName = queueName;
        this.itemSeparator = itemSeparator;
    }
}
