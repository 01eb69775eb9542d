/*
 * Advances a carousel by one page, wrapping to the first page after the last, and moves the page
 * indicators to match. The runnable captures the index of the page currently shown and the
 * carousel view that owns the adapter and binding.
 */
package app.discover3;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselAutoScrollRunnable implements Runnable {
    public final int kind;
    public final DiscoverCarouselView owner;

    public CarouselAutoScrollRunnable(int i, DiscoverCarouselView discoverCarouselView) {
        kind = i;
        owner = discoverCarouselView;
    }

    @Override
    public final void run() {
        int i = kind;
        DiscoverCarouselView discoverCarouselView = owner;
        Intrinsics.checkNotNullParameter(discoverCarouselView, "this$0");
        // Example with 3 items: kind 1 scrolls to page 2. Kind 2 gives 3, which is not below 3,
        // but 2 equals 3 - 1, so the carousel scrolls back to 0. A kind of 3 or more does nothing.
        int i2 = i + 1;
        // Advance to the next page, wrapping back to the first after the last one.
        try {
            if (i2 < discoverCarouselView.getAdapter().getItems().size()) {
                discoverCarouselView.getBinding().recyclerView.smoothScrollToPosition(i2);
                discoverCarouselView.updateIndicators(i2);
            } else if (i == discoverCarouselView.getAdapter().getItems().size() - 1) {
                discoverCarouselView.getBinding().recyclerView.smoothScrollToPosition(0);
                discoverCarouselView.updateIndicators(0);
            }
        } catch (Exception e) {
        }
    }
}
