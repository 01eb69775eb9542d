/*
 * Runnable that locks the native form. It disables view.j when view.j is present and view.G()
 * holds, makes view.h unfocusable for code "01", disables view.i and shows view.G.
 */
package app.challenge.ui;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import lombok.RequiredArgsConstructor;

/**
 * Disables the native form submission.
 */
@RequiredArgsConstructor
public final class DisableNativeFormTask implements Runnable {

    public final ChallengeNativeView view;

    @Override
    public void run() {
        if (view.j != null && view.G()) {
            view.j.setEnabled(false);
        }
        if (view.P.equals("01")) {
            view.h.setFocusable(false);
        }

        view.i.setEnabled(false);
        view.G.setVisibility(View.VISIBLE);
    }
}
