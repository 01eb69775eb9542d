/*
 * Shared listener whose click does nothing except read DiscoverFragment.Companion, so taps are
 * consumed silently.
 */
package app.discover2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        DiscoverFragment.Companion companion = DiscoverFragment.Companion;
    }
}
