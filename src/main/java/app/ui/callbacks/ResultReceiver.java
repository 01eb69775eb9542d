/*
 * Declares onSelected, which receives a LocationPickerFragment.
 */
package app.ui.callbacks;

public interface ResultReceiver {
    void onSelected(LocationPickerFragment fragment);
}
