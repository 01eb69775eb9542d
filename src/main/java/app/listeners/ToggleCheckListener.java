/*
 * Shared checked-change listener whose kind picks the behavior: 0 forwards the value to a consent
 * view, and any other value updates a recommendation screen's preferences.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.app.tgtg.activities.access.TermsConsentView;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.recommendation.RecommendationViewModel;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i2 = this.kind;
        // Any nonzero kind takes this branch and requires a RecommendationActivity target.
        if (i2 != 0) {
            RecommendationActivity recommendationActivity = (RecommendationActivity) this.target;
            RecommendationViewModel viewModel = recommendationActivity.getViewModel();
            viewModel.getUserItemPreferences().setEnabled(z);
            // The preferences object is posted back to the filter state so its observers see the
            // toggle, and then the save button is refreshed.
            viewModel.getFilterState().setValue(viewModel.getUserItemPreferences());
            recommendationActivity.updateSaveButton();
            return;
        }
        TermsConsentView termsConsentView = (TermsConsentView) this.target;
        termsConsentView.dispatchConsent(z);
    }

    public ToggleCheckListener(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }
}
