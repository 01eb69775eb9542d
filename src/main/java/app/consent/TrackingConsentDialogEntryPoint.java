/*
 * Entry point that the base fragment calls to inject the cookies dialog.
 */
package app.consent;

public interface TrackingConsentDialogEntryPoint {
  void injectDialog(CookiesDialogFragment cookiesDialogFragment);
}
