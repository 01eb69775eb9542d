/*
 * Tracks soft-keyboard visibility for the location picker on each global layout pass. It calls
 * onKeyboardShown or onKeyboardHidden only when the state flips, and the fragment's
 * keyboardVisible flag carries the last state between passes, so repeated layouts don't call them
 * again.
 */
package app.ui.callbacks;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LocationPickerView fragment;

    public KeyboardLayoutListener(LocationPickerView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        LocationPickerView fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Rect r = new Rect();
        fragment.getRootView().getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 px with a visible bottom of 1600 leaves 400 px covered,
        // which is more than the 300 px threshold, so the keyboard counts as shown.
        int screenHeight = fragment.getRootView().getRootView().getHeight();
        // The keyboard counts as shown once it covers more than 15% of the root view.
        if (screenHeight - r.bottom > screenHeight * 0.15) {
            if (!fragment.keyboardVisible) {
                fragment.onKeyboardShown();
                fragment.keyboardVisible = true;
            }
        } else {
            if (fragment.keyboardVisible) {
                fragment.onKeyboardHidden();
                fragment.keyboardVisible = false;
            }
        }
    }
}
