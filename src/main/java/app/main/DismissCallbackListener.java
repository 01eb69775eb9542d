/*
 * Forwards a popup window's dismissal to a stored no-argument callback. Both captured values are
 * checked for null only when the popup closes, so a null overlay or callback throws there rather
 * than at construction.
 */
package app.main;

import android.widget.PopupWindow;

import app.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DismissCallbackListener implements PopupWindow.OnDismissListener {
    public final MainOverlayView overlayView;
    public final Function0 dismissCallback;

    public DismissCallbackListener(MainOverlayView mainOverlayView, Function0 function0) {
        this.overlayView = mainOverlayView;
        this.dismissCallback = function0;
    }

    @Override
    public final void onDismiss() {
        MainOverlayView overlay = this.overlayView;
        Function0 callback = this.dismissCallback;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$onDismiss");
        callback.invoke();
    }
}
