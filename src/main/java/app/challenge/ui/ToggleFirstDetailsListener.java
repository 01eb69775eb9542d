/*
 * Click handler that flips view.l between VISIBLE and GONE and updates the end drawable on view.k
 * to match, plus when hidden and minus when shown. Any state other than VISIBLE, including
 * INVISIBLE, is treated as hidden and made visible.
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
public final class ToggleFirstDetailsListener implements View.OnClickListener {

    public final ChallengeNativeView view;

    @Override
    public void onClick(View v) {
        if (view.l.getVisibility() == View.VISIBLE) {
            view.l.setVisibility(View.GONE);
            view.k.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
        } else {
            view.l.setVisibility(View.VISIBLE);
            view.k.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        }
    }
}
