/*
 * Removes the discover feed's carousel row once its carousel is empty.
 */
package tasks;

import app.discover3.DiscoverAdapter;
import app.discover3.DiscoverCarouselView;
import app.session.UserSession;

/**
 * Removes the carousel row from the discover feed once the carousel has nothing left to show; the
 * adapter and the row are captured when the row is created.
 */
public final class DeferredTask implements Runnable {
    public final Object adapter;
    public final Object row;
    public final int kind;

    public DeferredTask(Object adapter, Object row, int kind) {
        this.adapter = adapter;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both casts fail with ClassCastException if other types were captured.
        DiscoverAdapter discoverAdapter = (DiscoverAdapter) adapter;
        int index = discoverAdapter.indexOfBucket(((DiscoverCarouselView) row).getBucket());
        // -1: the bucket is already gone, nothing changes.
        if (index != -1) {
            // Removes first and then notifies the same index, so the adapter's count matches what
            // RecyclerView expects.
            discoverAdapter.buckets.remove(index);
            discoverAdapter.notifyItemRemoved(index);
            // The next feed check reloads the discover data.
            UserSession.lastRefreshTime = 0L;
        }
    }
}
