/*
 * Runnable that passes the items of a DebugLogSession to ItemRefresher.refresh in a fixed order,
 * with a null call after each of the first two items; the session fields are read when run
 * executes.
 */
package app.support;

import app.refresh.ItemRefresher;

import java.util.Objects;

public final class DebugLogTask implements Runnable {

    public final DebugLogSession source;

    @Override
    public final void run() {
        ItemRefresher.refresh(source.firstItem);
        ItemRefresher.refresh(null);
        ItemRefresher.refresh(source.secondItem);
        ItemRefresher.refresh(null);
        ItemRefresher.refresh(source.thirdItem);
        ItemRefresher.refresh(source.fourthItem);
        ItemRefresher.refresh(source.fifthItem);
    }

    public DebugLogTask(DebugLogSession source) {
        this.source = source;
    }

}
