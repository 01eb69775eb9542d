/*
 * A stateless shared listener: on every touch event it clicks the view and then hides it,
 * returning false so the event is not consumed.
 */
package app.main;

import android.view.MotionEvent;
import android.view.View;

public final class HideOnTouchListener implements View.OnTouchListener {
    public static final HideOnTouchListener INSTANCE = new HideOnTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = MainOverlayView.INITIAL_FLAG;
        view.performClick();
        view.setVisibility(View.GONE);
        return false;
    }
}
