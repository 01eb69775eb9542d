/*
 * Each Task pairs an intent with its own TaskCompletionSource. The side that handles the intent
 * calls finish afterwards, and anything waiting on getTask is then completed with a null result.
 * The outer class is only a namespace.
 */
package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Intents handed to the app's messaging service: each task is finished once its intent has been processed. */
public final class ServiceIntentTask {
    private ServiceIntentTask() {
    }

    public static final class Task {
        public final Intent intent;
        private final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

        public Task(Intent intent) {
            this.intent = intent;
        }

        /** Completes when the task is finished. */
        public com.google.android.gms.tasks.Task<Void> getTask() {
            return completion.getTask();
        }

        /** Marks the intent as processed; finishing twice has no further effect. */
        public void finish() {
            // trySetResult returns false, rather than throwing IllegalStateException, when the
            // task is already complete.
            completion.trySetResult(null);
        }
    }
}
