/*
 * Opens a store preview bottom sheet when a store is chosen in a Discover supermarket section. The
 * sheet is titled with that adapter's section title.
 */
package app.discover2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.storeview.StorePreviewBottomSheet;
import app.ui.discover.SupermarketAdapter;

import java.util.function.BiConsumer;

import com.app.tgtg.model.remote.item.StoreInformation;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

public final class StoreInfoAction implements BiConsumer<StoreInformation, SupermarketAdapter> {

    public final DiscoverFragment fragment;

    public StoreInfoAction(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(StoreInformation item, SupermarketAdapter subItemAdapter) {
        Fragment discoverFragment = fragment;
        String sectionTitle = subItemAdapter.getSectionTitle();
        // Items with no store id are ignored and no sheet opens.
        if (item.getStore_id() != null) {
            FragmentActivity requireActivity = discoverFragment.requireActivity();
            // A null section title throws NullPointerException here, before the sheet is built.
            Objects.requireNonNull(sectionTitle);
            // The sheet gets a fresh main-dispatcher coroutine scope rather than one bound to this
            // fragment's lifecycle.
            new StorePreviewBottomSheet(requireActivity, sectionTitle, item, CoroutineScopeKt.CoroutineScope(Dispatchers.getMain())).show();
        }
    }
}
