/*
 * When a picker's new value reaches or passes the end picker's value, the end picker is set to
 * that value plus one; a new value of 10 with end 10 gives end 11. The times are saved on every
 * change.
 */
package filter.ui;

import android.widget.NumberPicker;

import com.app.tgtg.R;

public final class EndTimePickerListener implements NumberPicker.OnValueChangeListener {
    public final CollectionTimePickerView activity;

    public EndTimePickerListener(CollectionTimePickerView collectionTimePickerView) {
        this.activity = collectionTimePickerView;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        CollectionTimePickerView collectionTimePickerView = this.activity;
        // keep the end time after the newly picked start time
        if (newValue >= ((NumberPicker) collectionTimePickerView.findCachedView(R.id.endTimePicker)).getValue()) {
            ((NumberPicker) collectionTimePickerView.findCachedView(R.id.endTimePicker)).setValue(newValue + 1);
        }
        collectionTimePickerView.saveSelectedTimes();
    }
}
