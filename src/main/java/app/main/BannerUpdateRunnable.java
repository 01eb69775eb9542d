/*
 * Refreshes the alert banner text for a collection window from the current time. Before the start
 * it counts down to the start, during the window it counts down to the end, and afterwards it
 * shows the end time. getCollectionTimeText builds the wording from the remaining seconds and the
 * resource ids passed in.
 */
package app.main;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;

import app.auth2.DateCache;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class BannerUpdateRunnable implements Runnable {
    public final long startMillis;
    public final long endMillis;
    public final MainOverlayView overlayView;
    public final String startTimeText;
    public final String endTimeText;

    public BannerUpdateRunnable(long startMillis, long endMillis, MainOverlayView mainOverlayView, String startTime, String endTime) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.overlayView = mainOverlayView;
        this.startTimeText = startTime;
        this.endTimeText = endTime;
    }

    @Override
    public final void run() {
        long start = this.startMillis;
        long end = this.endMillis;
        MainOverlayView overlay = this.overlayView;
        String startTime = this.startTimeText;
        String endTime = this.endTimeText;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        Intrinsics.checkNotNullParameter(startTime, "$startTime");
        Intrinsics.checkNotNullParameter(endTime, "$endTime");
        long now = DateCache.currentTimeMillis();
        // toSeconds truncates toward zero, so 1,500 ms left gives 1 s, while 800 ms (or −800 ms)
        // gives 0, which already counts as started.
        long secondsToStart = TimeUnit.MILLISECONDS.toSeconds(start - now);
        long secondsToEnd = TimeUnit.MILLISECONDS.toSeconds(end - now);
        // For example, a start 90,000 ms away gives 90 s, so the start message is chosen even if
        // the end has also passed. The end branch passes −1 in place of a date-format resource.
        if (secondsToStart > 0) {
            ((AlertBanner) overlay.findCachedView(R.id.alertBanner)).setMessage(overlay.getCollectionTimeText(secondsToStart, startTime, R.string.banner_collection_starts_at_xx_today, R.string.banner_collection_starts_at_xx_tomorrow, R.string.banner_collection_starts_at_xx_date, R.string.banner_collection_starts_in, R.string.banner_collection_starts_in_one_minute));
        } else if (secondsToEnd > 0) {
            ((AlertBanner) overlay.findCachedView(R.id.alertBanner)).setMessage(overlay.getCollectionTimeText(secondsToEnd, endTime, R.string.banner_collection_ends_at_today, R.string.banner_collection_ends_at_tomorrow, -1, R.string.banner_collection_ends_in, R.string.banner_collection_ends_in_one_minute));
        } else {
            // Reached once both start and end are no longer in the future. The message states when
            // collection ended, using the formatted end time.
            AlertBanner alertBanner = (AlertBanner) overlay.findCachedView(R.id.alertBanner);
            String string = overlay.getResources().getString(R.string.banner_collection_ended_at, DateCache.formatTime(overlay.getContext(), endTime));
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026me)\n                    )");
            alertBanner.setMessage(string);
        }
    }
}
