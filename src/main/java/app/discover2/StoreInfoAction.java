package app.discover2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.storeview.StorePreviewBottomSheet;
import app.ui.discover.SupermarketAdapter;

import callbacks.BiConsumer;

import com.app.tgtg.model.remote.item.StoreInformation;

import coroutines.Dispatchers;

import java.util.Objects;

import scopes.DiscoverSelection;

/**
 * Opens the store preview sheet when a supermarket entry is tapped, using the tapping adapter's
 * section title.
 */
public final class StoreInfoAction implements BiConsumer {

    public final DiscoverFragment fragment;

    public StoreInfoAction(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o, Object o2) {
        Fragment discoverFragment = fragment;
        StoreInformation item = (StoreInformation) o;
        SupermarketAdapter subItemAdapter = (SupermarketAdapter) o2;
        DiscoverFragment.Companion companion = DiscoverFragment.Companion;
        String sectionTitle = subItemAdapter.getSectionTitle();
        // Entries without a store id are ignored and no sheet is shown.
        if (item.getStore_id() != null) {
            FragmentActivity requireActivity = discoverFragment.requireActivity();
            // A null section title throws here, before any sheet is built.
            Objects.requireNonNull(sectionTitle);
            // The sheet's scope runs on the main dispatcher.
            new StorePreviewBottomSheet(requireActivity, sectionTitle, item, DiscoverSelection.createScope(Dispatchers.getMain())).show();
        }
    }
}
