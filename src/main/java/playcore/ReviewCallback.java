/*
 * Adapts a Play Task completion listener so that implementers receive a ReviewRequestTask instead
 * of the raw Task.
 */
package playcore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Told when ReviewManager.requestReviewFlow() has finished, successfully or not. */
public interface ReviewCallback extends OnCompleteListener<Object> {
    void onReviewRequestComplete(ReviewRequestTask request);

    @Override
    default void onComplete(Task<Object> task) {
        // Runs on success and on failure alike, so implementers must check isSuccessful().
        onReviewRequestComplete(new ReviewRequestTask(task));
    }
}
