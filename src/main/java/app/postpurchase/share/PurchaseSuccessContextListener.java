/*
 * Injects the purchase success activity on its first context callback. The shared injected flag is
 * set before the component is fetched, so later callbacks skip injection.
 */
package app.postpurchase.share;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;

public final class PurchaseSuccessContextListener implements OnContextAvailableListener {
  public final PurchaseSuccessBaseActivity activity;

  public PurchaseSuccessContextListener(PurchaseSuccessBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    PurchaseSuccessBaseActivity baseActivity = activity;
    if (!baseActivity.injected) {
      baseActivity.injected = true;
      // The Hilt component must implement PurchaseSuccessComponent, otherwise this cast throws.
      PurchaseSuccessComponent component = (PurchaseSuccessComponent) baseActivity.generatedComponent();
      // Fails fast if this base class is used by another activity.
      PurchaseSuccessActivity purchaseSuccessActivity = (PurchaseSuccessActivity) baseActivity;
      component.injectActivity();
    }
  }
}
