/*
 * Entry point that the context listener calls to inject the activity.
 */
package app.postpurchase.share;

public interface PurchaseSuccessComponent {
  void injectActivity();
}
