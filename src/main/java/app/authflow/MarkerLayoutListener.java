/*
 * Global layout listener that switches on kind, like LayoutListener: kind 0 calls
 * HowDoesItWorkActivity.checkScrollPosition, and any other kind watches a LocationPickerView's
 * marker image. On each layout pass it compares the marker's current Y with the initialMarkerY
 * stored on the picker. It calls setupToolTipAndButton when the marker sits lower than that value.
 */
package app.authflow;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import app.ui.callbacks.LocationPickerView;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object object;
    public final int kind; // 0 = HowDoesItWorkActivity, otherwise LocationPickerView

    public MarkerLayoutListener(Object object, int kind) {
        this.object = object;
        this.kind = kind;
    }
    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                HowDoesItWorkActivity activity = (HowDoesItWorkActivity) object;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.checkScrollPosition();
                break;
            default:
                LocationPickerView locationPickerView = (LocationPickerView) object;
                Intrinsics.checkNotNullParameter(locationPickerView, "this$0");
                // All three conditions must hold: the current Y is greater than the initial Y
                // (screen Y grows downward), the current Y is nonzero, and the initial Y is
                // nonzero, so a zero on either side never triggers the call. For example, with an
                // initial Y of 200, a current Y of 240 triggers it and 180 does not.
                if (((ImageView) locationPickerView.findCachedViewById(R.id.marker)).getY() > ((double) locationPickerView.initialMarkerY) &&
                        ((ImageView) locationPickerView.findCachedViewById(R.id.marker)).getY() != ((double) 0) &&
                                locationPickerView.initialMarkerY != ((double) 0)) {
                    // This can run on every layout pass for as long as the marker stays below its
                    // initial position.
                    locationPickerView.setupToolTipAndButton();
                }
        }
    }
}
