/*
 * Runnable that undoes DisableNativeFormTask step for step. It re-enables view.j under the same
 * null and view.G() check, makes view.h focusable again for code "01", hides view.G with GONE and
 * enables view.i.
 */
package app.challenge.ui;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import lombok.RequiredArgsConstructor;

/**
 * Restores the initial view state (Runnable).
 */
@RequiredArgsConstructor
public final class EnableNativeFormTask implements Runnable {

    public final ChallengeNativeView view;

    @Override
    public void run() {
        // re-enable the inputs
        if (view.j != null && view.G()) {
            view.j.setEnabled(true);
        }
        if (view.P.equals("01")) {
            view.h.setFocusable(true);
        }

        view.G.setVisibility(View.GONE);
        view.i.setEnabled(true);
    }
}
