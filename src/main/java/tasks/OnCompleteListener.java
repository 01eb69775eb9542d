/*
 * Adapts a Play Task continuation so implementers get the finished report task.
 */
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Runs when a report task has finished and turns its outcome into the next result. */
public interface OnCompleteListener extends Continuation<Object, Object> {
    Object onReportTaskComplete(Task task);

    @Override
    default Object then(Task<Object> task) {
        // The value returned becomes the result of the chained task.
        return onReportTaskComplete(task);
    }
}
