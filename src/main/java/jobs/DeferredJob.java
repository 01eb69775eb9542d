/*
 * run casts the stored fields to DiscoverAdapter and DiscoverNoRecommendationView, so a job must
 * be built with objects of those types.
 */
package jobs;

import app.discover3.DiscoverAdapter;
import app.discover3.DiscoverNoRecommendationView;
import app.session.UserSession;

/**
 * Removes the no-recommendation row from the discover feed; the adapter and the row are captured
 * when the row is created.
 */
public final class DeferredJob implements Runnable {
    public final Object adapter;
    public final Object row;
    public final int kind;

    public DeferredJob(Object adapter, Object row, int kind) {
        this.adapter = adapter;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DiscoverAdapter discoverAdapter = (DiscoverAdapter) adapter;
        // The row's bucket is looked up again when the job runs, because positions may have
        // shifted since the row was created.
        int index = discoverAdapter.indexOfBucket(((DiscoverNoRecommendationView) row).getBucket());
        // -1: the bucket is already gone, nothing changes.
        if (index != -1) {
            // The bucket list and the removal notice use the same index, which keeps the adapter's
            // positions in step with its data.
            discoverAdapter.buckets.remove(index);
            discoverAdapter.notifyItemRemoved(index);
            // The next feed check reloads the discover data.
            UserSession.lastRefreshTime = 0L;
        }
    }
}
