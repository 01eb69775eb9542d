/*
 * Runs one of eight UI actions each time a value is accepted, chosen by the kind fixed at
 * construction and applied to the target object and, for some kinds, to the accepted value. Kinds
 * 0 to 6 each have their own case. Any other kind falls through to the default, which sets the
 * active heart background on a View. Every case casts the target, so its runtime type must match
 * the kind, or the first accept throws ClassCastException.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel;
import com.app.tgtg.model.remote.item.response.Item;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.auth2.ViewUtilsKt;
import app.discover2.DiscoverFragment;
import app.discover3.LayoutReadyCallback;
import app.core.Consumer;
import app.navigation.NavigationEvent;
import app.navigation.NavigationChannel;
import app.parcel.BooleanParcelable;
import app.ui.binding.EmailLoginBindingBase;
import app.ui.discover.DiscoverItemAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ActionConsumer implements Consumer {
    /**
     * The object the chosen action works on: a View, activity, fragment, binding or callback,
     * depending on kind.
     */
    public final Object target;
    /**
     * Selects the switch case in accept and never changes after construction.
     */
    public final int kind;

    public ActionConsumer(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Every case checks its target for null first, so a null target fails fast before any UI
        // work.
        switch (this.kind) {
            default: {
                View view = (View) this.target;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.setBackgroundResource(R.drawable.ic_heart_white_active);
                return;
            }
            case 6: {
                SolbeNiaActivity activity = (SolbeNiaActivity) this.target;
                // The accepted value must be an Item; its information id is sent under item_id
                // next to the full parcel.
                Item item = (Item) object;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SolbeNiaViewModel viewModel = activity.getViewModel();
                Intrinsics.checkNotNullExpressionValue(item, "it");
                NavigationChannel navigationEvent = viewModel.getNavigationEvents();
                Bundle bundle = new Bundle();
                bundle.putParcelable("item", item);
                bundle.putString("item_id", item.getInformation().getItemId());
                // The four flags are off: this screen stays open under the item screen.
                navigationEvent.send(new NavigationEvent(ItemViewActivity.class, bundle, false, false, false, false));
                return;
            }
            case 5: {
                EmailLoginBindingBase binding = (EmailLoginBindingBase) this.target;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // Puts a plus sign in the secondary field and then empties the email field; the
                // accepted value is not read.
                binding.secondaryInput.setText("+");
                binding.emailInput.setText("");
                return;
            }
            case 4: {
                LayoutReadyCallback callback = (LayoutReadyCallback) this.target;
                BooleanParcelable result = (BooleanParcelable) object;
                Intrinsics.checkNotNullParameter(callback, "this$0");
                Consumer<BooleanParcelable> resultConsumer = callback.resultConsumer;
                // With no resultConsumer set, the result is dropped rather than kept for later.
                if (resultConsumer != null) {
                    resultConsumer.accept(result);
                }
                return;
            }
            case 3: {
                PhoneExplanationActivity activity = (PhoneExplanationActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The accepted value is ignored, and the activity is closed with false.
                activity.close(false);
                return;
            }
            case 2: {
                OrderActivity activity = (OrderActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BottomSheetBehavior<View> behavior = activity.bottomsheetBehavior;
                // An unset behavior throws an uninitialized-property exception naming
                // bottomsheetBehavior instead of reaching updateMargin.
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                    throw null;
                }
                // The margin is recomputed from the sheet's current peek height, with 92 dp
                // converted to pixels.
                activity.updateMargin(behavior.getPeekHeight(), ViewUtilsKt.dpToPx(92));
                return;
            }
            case 1: {
                DiscoverFragment fragment = (DiscoverFragment) this.target;
                DiscoverItemAdapter adapter = (DiscoverItemAdapter) object;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(adapter, "adapter");
                // Stores the emitted adapter on the fragment, replacing any earlier one; a null
                // adapter fails the check above first.
                fragment.bucketAdapter = adapter;
                return;
            }
            case 0: {
                LocationPickerView fragment = (LocationPickerView) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((LinearLayout) fragment.findCachedView(R.id.distancePickerBox)).setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
