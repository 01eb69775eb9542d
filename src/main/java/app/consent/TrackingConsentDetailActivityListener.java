/*
 * Injects the tracking consent detail activity on its first context callback. It uses the injected
 * flag kept on the base activity, so the entry point runs at most once per instance.
 */
package app.consent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity;

public final class TrackingConsentDetailActivityListener implements OnContextAvailableListener {
  public final TrackingConsentDetailBaseActivity activity;

  public TrackingConsentDetailActivityListener(TrackingConsentDetailBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    TrackingConsentDetailBaseActivity baseActivity = activity;
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // The component must implement the detail entry point, otherwise this cast throws.
      TrackingConsentDetailEntryPoint entryPoint = (TrackingConsentDetailEntryPoint) baseActivity.generatedComponent();
      // Fails fast if this base class is used by another activity.
      TrackingConsentDetailActivity trackingConsentDetailActivity = (TrackingConsentDetailActivity) baseActivity;
      entryPoint.injectTrackingConsentDetail();
    }
  }
}
