/*
 * Click handler for the second details section, working like ToggleFirstDetailsListener but on
 * view.n and view.m. A VISIBLE section becomes GONE with a plus icon, and any other state becomes
 * VISIBLE with a minus icon.
 */
package app.challenge.ui;

import android.view.View;

import com.app.tgtg.R;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import lombok.RequiredArgsConstructor;

/**
 * OnClickListener which shows/hides further details in the native form.
 */
@RequiredArgsConstructor
public final class ToggleSecondDetailsListener implements View.OnClickListener {

    public final ChallengeNativeView view;

    @Override
    public void onClick(View v) {
        if (view.n.getVisibility() == View.VISIBLE) {
            view.n.setVisibility(View.GONE);
            view.m.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
        } else {
            view.n.setVisibility(View.VISIBLE);
            view.m.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);

        }
    }
}
