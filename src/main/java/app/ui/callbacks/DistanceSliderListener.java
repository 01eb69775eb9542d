/*
 * Keeps the location picker's distance label and search radius in step with the slider on every
 * value change, whether or not the user caused it.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.app.tgtg.R;
import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceSliderListener implements Slider.OnChangeListener {
    public final LocationPickerView fragment;

    public DistanceSliderListener(LocationPickerView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float v, boolean fromUser) {
        Slider rangeSlider = slider;
        LocationPickerView fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(rangeSlider, "rangeSlider");

        TextView textView = (TextView) fragment.findCachedView(R.id.distanceLabel);
        // The float value is truncated, so 4.9 becomes 4 for both the label and the radius.
        textView.setText(fragment.formatDistance((int) v));
        fragment.setRadiusFromSlider((int) v);
    }
}
