/*
 * Entry point that the consent listener calls to inject its activity.
 */
package app.consent;

public interface TrackingConsentEntryPoint {
  void injectTrackingConsent();
}
