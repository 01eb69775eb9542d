/*
 * Subclasses implement execute(); the empty companion object holds no members.
 */
package events

/** Work that an SDK schedules and runs later, guarded by the crash shield. */
abstract class ScheduledWorker {
    abstract fun execute()

    companion object
}
