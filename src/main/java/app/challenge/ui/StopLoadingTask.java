/*
 * Runnable whose run only calls stopLoading on view.a of the given ChallengeHTMLView, so the call
 * can be handed around and run as a task.
 */
package app.challenge.ui;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

import lombok.RequiredArgsConstructor;

/**
 * Runnable that stops loading the html.
 */
@RequiredArgsConstructor
public final class StopLoadingTask implements Runnable {

    public final ChallengeHTMLView view;

    @Override
    public void run() {
        view.a.stopLoading();
    }
}
