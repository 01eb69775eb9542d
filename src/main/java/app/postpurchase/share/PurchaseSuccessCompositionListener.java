/*
 * Installs a loaded Lottie composition into the purchase success animation view. The result
 * arrives as an Object and is cast, so the value delivered must be a LottieComposition.
 */
package app.postpurchase.share;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;

import app.ui.binding.PurchaseSuccessBinding;

public final class PurchaseSuccessCompositionListener implements LottieListener {
  public final PurchaseSuccessActivity activity;

  public PurchaseSuccessCompositionListener(PurchaseSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object o) {
    LottieComposition composition = (LottieComposition) o;
    // The binding must already exist when the result arrives.
    PurchaseSuccessBinding binding = activity.binding;
    binding.animationView.setComposition(composition);
  }
}
