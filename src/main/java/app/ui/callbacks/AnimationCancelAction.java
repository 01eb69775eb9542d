/*
 * A single Consumer runs one of eight callbacks, chosen by the integer kind, against the target
 * object given at construction. Each case casts the target and the accepted argument to the types
 * that case expects. Cases 0 and default take a clicked View, cases 1, 2, 3 and 6 take an
 * Animator, case 4 takes an Editable and case 5 takes a Boolean. A kind paired with a target of
 * another type makes accept throw ClassCastException.
 */
package app.ui.callbacks;

import android.animation.Animator;
import android.text.Editable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.database.LocationService;
import app.browse.map.BrowseMapFragment;
import androidx.core.content.ContextCompat;
import app.discover2.DiscoverFragment;
import app.discover3.DiscoverCardHolder;
import app.discover3.DiscoverCarouselView;
import app.core.Consumer;
import app.main.MainOverlayView;
import app.drarefen.DrareFenView2;
import app.profile.edit.SaveProfileRunnable;
import app.ui.binding.ContentLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import com.app.tgtg.R;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.customview.AlertBanner;

public final class AnimationCancelAction implements Consumer {
    /**
     * Selects the case in accept; any value outside 0 to 6 falls to the default branch, which
     * casts the target to EditDataActivity.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // The clicked View argument is not read; only the picker's fragment decides what
                // happens.
                LocationPickerView owner = (LocationPickerView)target;
                View it = (View)obj;

                Intrinsics.checkNotNullParameter(owner, "this$0");
                LocationPickerFragment fragment = owner.viewFragment;
                if (fragment == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached and only ends the branch for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                    throw null;
                }
                // checkSelfPermission returns 0 for a granted permission, so any other value means
                // fine location is not yet granted and a request with code 1 is made instead of
                // locating.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                } else if (fragment.getLocationService().isNetworkEnabled()) {
                    fragment.useCurrentLocation();
                } else {
                    LocationService i = fragment.getLocationService();
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    i.requestLocation(requireActivity);
                }
                break;
             case 1:
                 MainOverlayView mainOverlayView = (MainOverlayView)target;
                 Animator animator0 = (Animator)obj;
                 int i = MainOverlayView.INITIAL_FLAG;

                 Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
                 ((AlertBanner)mainOverlayView.findCachedView(R.id.alertBanner))
                         .setVisibility(View.GONE);

                 break;
             case 2:
                 ContentLayoutBinding binding = (ContentLayoutBinding)target;
                 Animator animator = (Animator)obj;
                 DiscoverFragment.Companion companion = DiscoverFragment.Companion;
                 Intrinsics.checkNotNullParameter(binding, "$this_with");
                 ((ConstraintLayout)binding.contentLayout)
                         .setVisibility(View.GONE);
                 break;
             case 3:
                 BrowseMapFragment mapFragment = (BrowseMapFragment)target;
                 Animator animator2 = (Animator)obj;

                 Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                 int j = BrowseMapFragment.DEFAULT_INDEX;
                 // Setting listHidden to false is the counterpart of SearchTextHandler case 1,
                 // which sets it to true after hiding the item list.
                 mapFragment.getViewModel().listHidden.setValue(false);
                 break;
             case 4:
                 DrareFenView2 promptView = (DrareFenView2)target;
                 Editable editable = (Editable)obj;
                 // Any edit to the text hides the error text; the Editable's contents are not
                 // checked.
                 promptView.binding.errorText.setVisibility(View.GONE);
                 break;
             case 5: {
                 DiscoverCarouselView carouselView = (DiscoverCarouselView) target;
                 Boolean bool = (Boolean) obj;
                 // The Boolean value is ignored, so false triggers autoAdvance just as true does.
                 DiscoverCarouselView.autoAdvance(carouselView);
                 break;
             }
             case 6: {
                 View mainView6 = (View)target;
                 Animator animator3 = (Animator)obj;
                 int k = DiscoverCardHolder.INITIAL_STATE;

                 Intrinsics.checkNotNullParameter(mainView6, "$view");

                 // Gives the target view the star_selected background, the same step as
                 // SearchTextHandler case 2.
                 mainView6.setBackgroundResource(R.drawable.star_selected);
                 break;
             }
             default:
                 EditDataActivity owner2 = (EditDataActivity)target;
                 View it2 = (View)obj;
                 int l = EditDataActivity.INITIAL_STATE;

                 Intrinsics.checkNotNullParameter(owner2, "this$0");
                 // Both names are read before the view model fields are blanked, so the runnable
                 // gets the old values; for example "Ann" and "Lee" are captured, the view model
                 // is set to empty strings, and SaveProfileRunnable still receives "Ann" and
                 // "Lee".
                 String firstName = owner2.getViewModel().getFirstName();
                 String lastName = owner2.getViewModel().getLastName();
                 owner2.getViewModel().setFirstName("");
                 owner2.getViewModel().setLastName("");
                 owner2.runAction(new SaveProfileRunnable(owner2, firstName, lastName));
        }

    }

    /**
     * Arguments come in the order target then kind, the reverse of the field order.
     */
    public AnimationCancelAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
