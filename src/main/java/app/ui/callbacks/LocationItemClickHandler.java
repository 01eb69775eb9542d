/*
 * Handles a tap on a location suggestion. It reads the tapped Locations from the picker view's
 * adapter, resets the search UI, and, if that entry has a map center and the map is ready,
 * replaces the radius circle and animates the camera to it. It always ends by showing the marked
 * location, making the use-marked-location button unclickable with the selected-location label,
 * and setting the fragment's locationSelected. A missing viewFragment, view or mapAdapter throws
 * through Intrinsics.throwUninitializedPropertyAccessException, while a null adapter or list only
 * makes the selection null.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import app.mapapi.MapController;
import kotlin.jvm.internal.Intrinsics;
import com.app.tgtg.R;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.mapService.Locations;

import java.util.List;

public final class LocationItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * The picker view whose adapter, fragment and map this handler reads; it comes from the
     * constructor.
     */
    public final LocationPickerView owner;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LocationPickerView view2 = owner;
        Intrinsics.checkNotNullParameter(view2, "this$0");
        List<Locations> list = null;
        LocationPickerView.LocationsAdapter locationsAdapter = view2.locationsAdapter;
        if (locationsAdapter != null) {
            list = locationsAdapter.locations;
        }
        // position indexes the adapter's list directly, so a position past its end throws
        // IndexOutOfBoundsException.
        Locations selectedLocation = list == null ? null : list.get(position);
        LocationPickerFragment fragment = view2.viewFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
            throw null;
        }
        LatLngInfo mapCenter = selectedLocation == null ? null : selectedLocation.getMapCenter();

        if (selectedLocation != null) {
            selectedLocation.getDisplayName();
        }

        // fragment.view is read again and checked before every use, and a null value goes to
        // Intrinsics.throwUninitializedPropertyAccessException.
        LocationPickerView mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        // These six UI resets run before the map-center check, so they happen even for a selection
        // without a center or a null selection.
        mainView.clearSearchFocus();
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.setSearchActive(false);
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.setSuggestionsVisible(false);
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.collapseBottomSheet();
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.hideKeyboard();
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.resetSearchField();
        if (mapCenter != null) {
            mainView = fragment.view;
            if (mainView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }

            // When the map is not ready, the circle and camera stay as they were, but the closing
            // steps below still run.
            if (mainView.mapReady) {
                String marker = mainView.circleId;
                // The previous circle is removed before a new id is stored, so its id is not
                // overwritten while the circle stays on the map.
                if (marker != null) {
                    MapController adapter = mainView.mapAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                        throw null;
                    }

                    adapter.removeCircle(marker);
                }

                Double radiusValue = mainView.radius;
                // radius must be set by now or checkNotNull throws NullPointerException; it is
                // multiplied by 1000 before use, so 2.5 becomes 2500 passed to addCircle.
                Intrinsics.checkNotNull(radiusValue);
                double radius = radiusValue * 1000;

                MapController adapter = mainView.mapAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                    throw null;
                }

                // The circle is drawn with android's transparent color, and its returned id is
                // kept in circleId so the next selection can remove it.
                marker = adapter.addCircle(mainView.toLatLng(mapCenter), radius, ContextCompat.getColor(mainView.getContext(), android.R.color.transparent));
                mainView.circleId = marker;

                adapter = mainView.mapAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                    throw null;
                }

                Intrinsics.checkNotNull(marker);
                // The zoom comes from the new circle, so the camera target level fits the chosen
                // radius; a null circle id would throw here first.
                float f = adapter.getZoomForCircle(marker);

                adapter = mainView.mapAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                    throw null;
                }

                // A fresh MapAdapterSetupAction for the same view is passed as each of the two
                // callback arguments.
                adapter.animateCamera(mainView.toLatLng(mapCenter), f, new MapAdapterSetupAction(mainView), new MapAdapterSetupAction(mainView));
                mainView.hideKeyboard();
                ArrayAdapter adapter2 = mainView.locationsAdapter;
                if (adapter2 != null) {
                    // Clearing the adapter drops the old suggestions once the camera move has been
                    // started.
                    adapter2.clear();
                }

                adapter = mainView.mapAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
                    throw null;
                }

                // The camera-idle callback is registered after animateCamera is called, so a
                // ViewFragmentRefreshAction is attached for this selection.
                adapter.setOnCameraIdleCallback(new ViewFragmentRefreshAction(mainView));
            }
        }

        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        MapController adapter = mainView.mapAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapAdapter");
            throw null;
        }

        // These steps run whether or not the map moved.
        // The picker map has no selected marker to reset.
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.showMarkedLocation();

        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.setMarkedLocationBtnClickable(false);
        mainView = fragment.view;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        mainView.setTextOnBtnUseMarkedLocation(R.string.location_picker_user_selected_location);
        // Set last and unconditionally, so it becomes true even when the tapped entry was null or
        // the map did not move.
        fragment.locationSelected = true;
    }

    public LocationItemClickHandler(LocationPickerView view) {
        owner = view;
    }
}
