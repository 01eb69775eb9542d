/*
 * A Runnable that a discover feed row holds for sideways scrolls.
 */
package scrolling;

import app.discover3.DiscoverAdapter;

/**
 * Run by an item row of the discover feed when it is scrolled sideways; the feed adapter is
 * captured when the row is created.
 */
public final class ScrollCallback implements Runnable {
    public final DiscoverAdapter adapter;
    public final int kind;

    public ScrollCallback(DiscoverAdapter adapter, int kind) {
        this.adapter = adapter;
        // Both values are fixed when the row is created.
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A sideways scroll changes nothing in the feed's own list.
    }
}
