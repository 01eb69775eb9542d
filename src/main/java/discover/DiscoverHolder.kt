package discover

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Holds the executor on which task continuations (copying a task's outcome onward) run. */
object DiscoverHolder {
    /** One background thread, so continuations run one after another in the order they come. */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
