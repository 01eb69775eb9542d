/*
 * Wraps a completed Play task so review callers can see its outcome and ReviewInfo.
 */
package playcore;

import com.google.android.gms.tasks.Task;

/** A finished request for the Play in-app review flow; its result is the ReviewInfo. */
public final class ReviewRequestTask {
    private final Task<?> task;

    public ReviewRequestTask(Task<?> task) {
        this.task = task;
    }

    public final boolean isSuccessful() {
        return task.isSuccessful();
    }

    public final Object getResult() {
        // Task.getResult() throws when the task failed, so call it only after isSuccessful().
        return task.getResult();
    }
}
