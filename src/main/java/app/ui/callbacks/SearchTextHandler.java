/*
 * Another Consumer dispatched on kind, with the target and argument cast per case. Case 0 updates
 * the location picker's search field as its text changes, case 1 finishes hiding the browse map's
 * item list, case 2 gives a view the star_selected background, case 3 forwards a click to the
 * email view's callback, and any other kind invokes a stored Function0. A target that doesn't
 * match its kind throws ClassCastException.
 */
package app.ui.callbacks;

import android.animation.Animator;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.map.BrowseMapFragment;
import app.core.Consumer;
import kotlin.jvm.functions.Function0;
import app.order.card.CardFragment;
import app.postpurchase.email.EmailView;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import com.app.tgtg.R;

public final class SearchTextHandler implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object val) {
        LocationPickerView view;
        boolean result;

        switch(kind) {
            case 0:
                view = (LocationPickerView)target;
                // checkNotNullParameter throws for a null Editable, so the text checks below never
                // see null.
                Editable text = (Editable)val;

                Intrinsics.checkNotNullParameter(view, "this$0");

                Intrinsics.checkNotNullParameter(text, "s");
                ((ProgressBar)view.findCachedView(R.id.progress)).setVisibility(View.VISIBLE);
                if (view.bottomSheetBehavior == null) {
                    result = false;
                } else {
                    // State 3 is BottomSheetBehavior.STATE_EXPANDED; a null behavior counts as not
                    // expanded.
                    result = view.bottomSheetBehavior.getState() == 3;
                }

                // The error text is hidden only when the sheet is expanded and the field is empty,
                // and INVISIBLE keeps its layout space; for example a collapsed sheet with text
                // "ab" shows the spinner and the plain search icon and leaves the error as it was.
                if (result && text.toString().length() == 0) {
                    ((TextView)view.findCachedView(R.id.searchFieldError)).setVisibility(View.INVISIBLE);
                }

                if (view.bottomSheetBehavior == null) {
                    result = false;
                } else {
                    result = view.bottomSheetBehavior.getState() == 3;
                }

                // The expanded sheet gets the active search icon on the left of the field; any
                // other state, or no behavior, gets the plain one.
                if (result) {
                    ((EditText)view.findCachedView(R.id.searchField)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_icons_loc_pick_search_active), null, null, null);
                } else {
                    ((EditText)view.findCachedView(R.id.searchField)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_icons_loc_pick_search), null, null, null);
                }

                return;
            case 1: {
                BrowseMapFragment mapFragment = (BrowseMapFragment) target;
                Animator animator1 = (Animator) val;
                int j1 = BrowseMapFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                RecyclerView recyclerView = (RecyclerView)mapFragment.findViewCached(R.id.itemList);
                // findViewCached may return null, so each step checks the list view on its own and
                // still reaches the view-model update.
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }

                recyclerView = (RecyclerView)mapFragment.findViewCached(R.id.itemList);
                if (recyclerView != null) {
                    // Alpha is reset to 1 while the list is GONE, so showing it again starts fully
                    // opaque.
                    recyclerView.setAlpha(1.0F);
                }
                // Clearing scrollSelected happens before listHidden is published as true.
                mapFragment.scrollSelected = false;
                // listHidden is set to true only after the list view has been handled.
                mapFragment.getViewModel().listHidden.setValue(true);
                return;
            }
            case 2: {
                View view4 = (View)target;
                Animator animator3 = (Animator)val;
                CardFragment.CardFragmentCompanion ap = CardFragment.Companion;

                Intrinsics.checkNotNullParameter(view4, "$view");

                view4.setBackgroundResource(R.drawable.star_selected);
                return;
            }
            case 3: {
                EmailView emailView = (EmailView) target;
                View val2 = (View) val;
                // The clicked View argument is not read; only the email view's callback is
                // notified.
                emailView.callback.onButtonClicked();
                return;
            }
            default: {
                Function0 unit = (Function0) target;
                Animator val4 = (Animator) val;

                Intrinsics.checkNotNullParameter(unit, "$action");

                // The Function0's return value is discarded and the Animator argument is not read.
                unit.invoke();
            }
        }
    }

    public SearchTextHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
