/*
 * Handles a tap on a row of the address form's country list: it marks that row's country as
 * selected in the adapter and shows or hides the country-change notice.
 */
package app.profile.edit;

import android.view.View;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import databinding.AddressFormBinding;
import app.core.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class CountrySelectedCallback implements Consumer {
    public final EditDataActivity.CountryAdapter adapter;
    public final int position;
    public final EditDataActivity activity;

    public CountrySelectedCallback(EditDataActivity.CountryAdapter adapter, int position, EditDataActivity editDataActivity) {
        this.adapter = adapter;
        this.position = position;
        this.activity = editDataActivity;
    }

    /**
     * The position is fixed at construction, so each row needs its own instance. The passed object
     * is cast to View but not used otherwise.
     */
    @Override
    public final void accept(Object obj) {
        EditDataActivity.CountryAdapter adapter = this.adapter;
        int position = this.position;
        EditDataActivity activity = this.activity;
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(activity, "this$1");
        adapter.selectedIso = adapter.countries.get(position).getIso();
        // Rebinds every row so the selection marker moves from the previous country to the new
        // one.
        adapter.notifyDataSetChanged();
        AddressFormBinding addressFormBinding = activity.binding;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Example: selecting "DE" while
        // currentCountryIso is "DE" makes areEqual true, which is flipped to false, so the notice
        // is hidden.
        if (addressFormBinding != null) {
            // visible only while the selected country differs from the current one
            addressFormBinding.countryChangeInfo.root.setVisibility(Intrinsics.areEqual(adapter.selectedIso, activity.getViewModel().currentCountryIso) ^ true ? 0 : 8);
        } else {
            // A binding that was never set raises Kotlin's UninitializedPropertyAccessException,
            // which makes the throw null unreachable.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
