/*
 * Brings the alert banner into view with a 400 ms linear slide to its resting position and a
 * fade-in, after hiding the loading indicator when either flag is set. The first time for the
 * current user, the voucher tooltip popup is animated in alongside the banner. A per-user
 * preference is then set, so later runs animate the banner alone. Both tooltip checks read the
 * preference before it is written at the end, so they agree within one run.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.collections.CollectionsKt;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.BottomFadingScrollView;

import app.database.UserSession;

import java.util.ArrayList;

import app.settings.AppSettings2;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAnimationRunnable implements Runnable {
    public final boolean afterRefresh;
    public final MainOverlayView overlayView;
    public final boolean afterLoading;

    public BannerAnimationRunnable(MainOverlayView target, boolean afterLoading, boolean afterRefresh) {
        this.overlayView = target;
        this.afterLoading = afterLoading;
        this.afterRefresh = afterRefresh;
    }

    @Override
    public final void run() {
        MainOverlayView overlay = this.overlayView;
        boolean loading = this.afterLoading;
        boolean refresh = this.afterRefresh;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        ((AlertBanner) overlay.findCachedView(R.id.alertBanner)).setVisibility(View.VISIBLE);
        // Loading is hidden only when the banner follows a load or a refresh.
        if (loading || refresh) {
            overlay.hideLoading();
        }
        ((AlertBanner) overlay.findCachedView(R.id.alertBanner)).clearAnimation();
        AlertBanner alertBanner = (AlertBanner) overlay.findCachedView(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(alertBanner, "alertBanner");
        ArrayList<View> viewsToTranslate = CollectionsKt.arrayListOf(alertBanner);
        UserSession.Companion companion = UserSession.Companion;
        String id = UserSession.INSTANCE.getUser().getUserId();
        SharedPreferences sharedPreferences = AppSettings2.userSettings;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        // The key is the user id followed by "_voucherToolTipHasBeenSeen"; a missing key counts as
        // not seen.
        if (!sharedPreferences.getBoolean(Intrinsics.stringPlus(id, "_voucherToolTipHasBeenSeen"), false)) {
            // The popup box and its pointer triangle slide in with the banner only while the
            // tooltip is unseen.
            viewsToTranslate.add((BottomFadingScrollView) overlay.findCachedView(R.id.svPopupBox));
            viewsToTranslate.add((ImageView) overlay.findCachedView(R.id.ivTriangle));
        }
        for (View view : viewsToTranslate) {
            view.animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        AlertBanner alertBanner2 = (AlertBanner) overlay.findCachedView(R.id.alertBanner);
        Intrinsics.checkNotNullExpressionValue(alertBanner2, "alertBanner");
        ArrayList<View> viewsToAlpha = CollectionsKt.arrayListOf(alertBanner2);
        UserSession.Companion companion2 = UserSession.Companion;
        String id2 = UserSession.INSTANCE.getUser().getUserId();
        SharedPreferences sharedPreferences2 = AppSettings2.userSettings;
        // A userSettings value that is not yet set throws rather than skipping the tooltip.
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
        if (!sharedPreferences2.getBoolean(Intrinsics.stringPlus(id2, "_voucherToolTipHasBeenSeen"), false)) {
            viewsToAlpha.add((ConstraintLayout) overlay.findCachedView(R.id.clPopupBackground));
        }
        for (View view2 : viewsToAlpha) {
            view2.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
        }
        UserSession.Companion companion3 = UserSession.Companion;
        String id3 = UserSession.INSTANCE.getUser().getUserId();
        SharedPreferences sharedPreferences3 = AppSettings2.userSettings;
        if (sharedPreferences3 != null) {
            // Written last, so both checks above still see the tooltip as unseen on the first run;
            // apply saves in the background.
            sharedPreferences3.edit().putBoolean(Intrinsics.stringPlus(id3, "_voucherToolTipHasBeenSeen"), true).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("usersettings");
            throw null;
        }
    }
}
