/*
 * Forwards each checked-state change of a compound button to the consent view, passing the new
 * value unchanged.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.app.tgtg.activities.access.TermsConsentView;

public final class TermsConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsConsentView consentView;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TermsConsentView termsConsentView = this.consentView;
        termsConsentView.dispatchConsent(z);
    }

    public TermsConsentCheckListener(TermsConsentView termsConsentView) {
        this.consentView = termsConsentView;
    }
}
