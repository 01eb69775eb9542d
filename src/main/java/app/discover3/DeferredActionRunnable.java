/*
 * Removes a preferences row's bucket from the discover adapter when the row dismisses itself, and
 * clears the session's refresh time. Kind 0 is the only supported action; other kinds throw.
 */
package app.discover3;

import app.session.UserSession;

import java.util.Objects;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public final Object view;

    public DeferredActionRunnable(Object obj, Object obj2, int sign) {
        kind = sign;
        view = obj;
        value = obj2;
    }

    @Override
    public final void run() {
        // kind selects which captured action runs.
        switch (kind) {
            case 0:
                DiscoverAdapter discoverAdapter = (DiscoverAdapter) view;
                DiscoverRowView discoverRowView = (DiscoverRowView) value;
                Objects.requireNonNull(discoverAdapter);
                // indexOfBucket matches on the bucket's class, so the first bucket of the same
                // class is removed, even if it is a different instance.
                int indexOfBucket = discoverAdapter.indexOfBucket(((DiscoverPreferencesView) discoverRowView).getBucket());
                if (indexOfBucket != -1) {
                    discoverAdapter.buckets.remove(indexOfBucket);
                    discoverAdapter.notifyItemRemoved(indexOfBucket);
                    // The refresh time is reset only when a bucket was actually removed. A result
                    // of -1 leaves both the list and the session unchanged.
                    UserSession.lastRefreshTime = 0;
                    return;
                }
                return;
            // The other kinds of the decompiled class (lambdas of other libraries and screens)
            // have no caller in this app.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
