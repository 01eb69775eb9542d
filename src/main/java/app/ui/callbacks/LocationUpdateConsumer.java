/*
 * Handles a new location for the picker. The view model records the location first, and then the
 * camera consumer receives a MapQuery built from it.
 */
package app.ui.callbacks;

import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel;
import com.app.tgtg.model.remote.item.LatLngInfo;

import app.core.Consumer;
import app.map.MapQuery;
import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateConsumer implements Consumer {
    public final LocationPickerViewModel viewModel;
    public final Consumer cameraUpdater;

    public LocationUpdateConsumer(LocationPickerViewModel viewModel, Consumer cameraUpdater) {
        this.viewModel = viewModel;
        this.cameraUpdater = cameraUpdater;
    }

    @Override
    public final void accept(Object location) {
        LocationPickerViewModel viewModel = this.viewModel;
        Consumer cameraUpdater = this.cameraUpdater;
        LatLngInfo info = (LatLngInfo) location;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(cameraUpdater, "$cameraUpdateConsumer");
        Intrinsics.checkNotNullParameter(info, "location");
        // A null location fails the check above before either update, so the view model and the
        // camera never get out of step on bad input.
        viewModel.updateLocation(info);
        // Only the location is filled in.
        cameraUpdater.accept(new MapQuery(info, null, null, null));
    }
}
