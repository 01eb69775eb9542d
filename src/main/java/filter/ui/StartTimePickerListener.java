/*
 * When a picker's new value is at or below the start picker's value, the start picker is set one
 * lower; a new value of 8 with start 9 gives start 7. The times are saved after every change.
 */
package filter.ui;

import android.widget.NumberPicker;

import com.app.tgtg.R;

public final class StartTimePickerListener implements NumberPicker.OnValueChangeListener {
    public final CollectionTimePickerView activity;

    public StartTimePickerListener(CollectionTimePickerView collectionTimePickerView) {
        this.activity = collectionTimePickerView;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        CollectionTimePickerView collectionTimePickerView = this.activity;
        // keep the start time before the newly picked end time
        if (newValue <= ((NumberPicker) collectionTimePickerView.findCachedView(R.id.startTimePicker)).getValue()) {
            ((NumberPicker) collectionTimePickerView.findCachedView(R.id.startTimePicker)).setValue(newValue - 1);
        }
        collectionTimePickerView.saveSelectedTimes();
    }
}
