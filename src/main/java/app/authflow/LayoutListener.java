/*
 * Global layout listener shared by two screens, where kind chooses the behaviour: kind 0 re-runs
 * HowDoesItWorkActivity.checkScrollPosition, and any other kind resizes a LocationPickerView's
 * bottom sheet. For the picker, the view's needsBottomSheetUpdate flag limits the work to one pass
 * per request. The peek height is set 12 dp below the bottom of either the marked-location button
 * or, when that button is gone, the current-location button.
 */
package app.authflow;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.callbacks.LocationPickerView;

import app.auth2.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object object;
    public final int kind; // 0 = HowDoesItWorkActivity, otherwise LocationPickerView
    
    public LayoutListener(Object object, int kind) {
        this.object = object;
        this.kind =kind;
    }
    @Override
    public final void onGlobalLayout() {
        // A mismatch between kind and the actual type of object fails with a ClassCastException at
        // the cast.
        switch (kind) {
            case 0:
                HowDoesItWorkActivity activity = (HowDoesItWorkActivity) object;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.checkScrollPosition();
                break;
            default:
                LocationPickerView locationPickerView = (LocationPickerView) object;
                Intrinsics.checkNotNullParameter(locationPickerView, "this$0");
                if (locationPickerView.needsBottomSheetUpdate) {
                    // The flag is cleared before measuring, so repeated layout passes do nothing
                    // until the picker sets it again.
                    locationPickerView.needsBottomSheetUpdate = false;
                    // The marked-location button's bottom is used only while that button is not
                    // GONE; otherwise the current-location button's bottom is measured.
                    if (((Button) locationPickerView.findCachedViewById(R.id.btnUseMarkedLocation)).getVisibility() == View.GONE) {
                        BottomSheetBehavior bottomSheetBehavior = locationPickerView.bottomSheetBehavior;
                        // With no bottom sheet behaviour attached nothing is resized, even though
                        // the flag has already been cleared.
                        if (bottomSheetBehavior != null) {
                            int bottom = ((Button) locationPickerView.findCachedViewById(R.id.tvUseCurrentLocationBtn)).getBottom();
                            // Example: if the button's bottom is 300 px and dpToPx(12) returns 36,
                            // the peek height becomes 336 px.
                            bottomSheetBehavior.setPeekHeight(ViewUtilsKt.dpToPx(12) + bottom);
                        }
                    } else {
                        BottomSheetBehavior bottomSheetBehavior2 = locationPickerView.bottomSheetBehavior;
                        if (bottomSheetBehavior2 != null) {
                            int bottom2 = ((Button) locationPickerView.findCachedViewById(R.id.btnUseMarkedLocation)).getBottom();
                            bottomSheetBehavior2.setPeekHeight(ViewUtilsKt.dpToPx(12) + bottom2);
                        }
                    }
                }
        }
    }

}
