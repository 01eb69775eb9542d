/*
 * Reports the errors collected so far and returns a result.
 */
package tasks;

/** A task that reports the errors collected so far. */
public interface ReportTask {
    Object reportErrors();
}
