/*
 * Forwards touch events on a carousel to the carousel's gesture detector, so the detector's result
 * decides whether the touch is consumed. The listener captures its owner and a kind code. Only
 * kind 0 is handled, and other kinds throw.
 */
package app.discover3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FeedTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public FeedTouchListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // kind selects which captured action runs.
        switch (kind) {
            case 0:
                DiscoverCarouselView carouselView = (DiscoverCarouselView) this.owner;
                Intrinsics.checkNotNullParameter(carouselView, "this$0");
                // The carousel must create its gesture detector before any touch arrives. If the
                // field is still null, the Kotlin helper throws an uninitialized-property
                // exception, and the throw after it is never reached.
                GestureDetector gestureDetector = carouselView.gestureDetector;
                if (gestureDetector != null) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDetector");
                throw null;
            // The other kind of the decompiled class (a Braze feed-fragment lambda) has no caller
            // in this app.
            default:
                throw new IllegalArgumentException("FeedTouchListener kind " + kind);
        }
    }
}
