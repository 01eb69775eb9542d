/*
 * Base for a discover row. It supplies the row's layout and title and, through testItem, decides
 * which list entries the row accepts.
 */
package app.discover4;

import app.parcel.BooleanParcelable;
import app.parcel.BooleanValue;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupLocation;
import com.app.tgtg.model.remote.item.response.Item;

public abstract class DiscoverBucket2 {
    private static final String TAG = "DiscoverRow";
    /**
     * Fixed coordinate pair that is compared against each item's pickup location; an item whose
     * location matches it is rejected by testItem.
     */
    private final LatLngInfo tgtg = new LatLngInfo(55.682671d, 12.5314743d);
    public String title;

    public int getLayoutFile() {
        return R.layout.discover_bucket_view;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isFull() {
        return false;
    }

    public boolean isTGTGStore(PickupLocation pickupLocation) {
        return this.tgtg.equals(pickupLocation.getLatLngInfo());
    }

    public boolean retainsOnlyValidItems() {
        return false;
    }

    /**
     * BooleanValue entries are always rejected, and any other entry must be an Item or the cast
     * throws ClassCastException. An item passes only when the bucket isn't full, its location
     * isn't the fixed one, it isn't a favorite and it has at least one available, so an
     * availability of 0 or less excludes it.
     */
    public boolean testItem(BooleanParcelable obj) {
        if (obj instanceof BooleanValue) {
            return false;
        }
        Item item = (Item) obj;
        return (isFull() || isTGTGStore(item.getPickupLocation()) || item.getFavorite() || item.getItemsAvailable() <= 0) ? false : true;
    }

    /**
     * Equality depends only on the runtime class, so two instances of the same subclass are equal
     * even when their titles differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }
}
