/*
 * Holds the contract for a task whose work is put off.
 */
package scheduling

/** Runs tasks that were put off until later. */
object TaskScheduler {
    interface PendingTask {
        fun perform()
    }
}
