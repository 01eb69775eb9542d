/*
 * A process-wide single-thread executor.
 */
package sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor that SDK work runs on. */
public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    /**
     * A single thread means SDK tasks run one at a time, in the order they were submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
}
