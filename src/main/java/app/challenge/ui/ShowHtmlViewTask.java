package app.challenge.ui;

import android.view.View;
import android.view.WindowManager;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

import lombok.RequiredArgsConstructor;

/**
 * Runnable which makes the window untouchable and shows the view's {@code d} element.
 */
@RequiredArgsConstructor
public final class ShowHtmlViewTask implements Runnable {

    public final ChallengeHTMLView view;

    /**
     * Blocks touch input on the whole window before revealing the view's d element, so nothing
     * underneath reacts while it shows.
     */
    @Override
    public void run() {
        view.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        view.d.setVisibility(View.VISIBLE);
    }
}
