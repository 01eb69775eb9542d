/*
 * Feeds the discover screen's RecyclerView from an ordered list of buckets. Each bucket's layout
 * resource id serves as its view type. onCreateViewHolder maps that id to a row view, and
 * onBindViewHolder hands the bucket at the position to that row. Rows that can dismiss themselves
 * get a runnable holding this adapter. When run, it finds the row's bucket by class, removes it
 * and notifies the adapter. The consumer fields must be set before rows are created, because they
 * are copied into new rows.
 */
package app.discover3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.discover4.DiscoverBucket2;
import app.parcel.BooleanParcelable;
import app.ui.discover.DiscoverItemAdapter;
import app.ui.discover.DiscoverItemView;
import app.ui.discover.SupermarketAdapter;

import com.app.tgtg.R;
import com.app.tgtg.model.remote.discover.response.DiscoverBucket;
import com.app.tgtg.model.remote.item.StoreInformation;

import java.util.function.BiConsumer;
import app.core.Consumer;
import jobs.DeferredJob;
import scrolling.ScrollCallback;
import tasks.DeferredTask;

import java.util.ArrayList;

public final class DiscoverAdapter extends RecyclerView.Adapter {
    /**
     * Passed to each supermarket bucket row as it is created. Assigning it later does not reach
     * rows that already exist.
     */
    public BiConsumer<StoreInformation, SupermarketAdapter> storeItemConsumer;
    public BiConsumer<DiscoverItemView, DiscoverItemAdapter> itemConsumer;
    public Consumer<DiscoverItemAdapter> favoriteAdapterConsumer;
    public Consumer<BooleanParcelable> favoriteClickConsumer;
    /**
     * One pool shared by the nested lists of all rows, so inner item views can be reused across
     * rows.
     */
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Raw list of DiscoverBucket2 objects. Callers that change it must also notify the adapter, as
     * the self-removal runnables do.
     */
    public final ArrayList buckets = new ArrayList<>();

    /**
     * Finds the first bucket whose runtime class equals the given bucket's class and returns its
     * position, or -1 if none matches. Two buckets of the same class cannot be told apart here.
     */
    public final int indexOfBucket(DiscoverBucket2 bucket) {
        for (int i = 0; i < buckets.size(); i++) {
            if (((DiscoverBucket2) buckets.get(i)).getClass().equals(bucket.getClass())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DiscoverViewHolder viewHolder = (DiscoverViewHolder) holder;
        DiscoverBucket2 bucket = (DiscoverBucket2) buckets.get(i);
        // The row receives its bucket before it gets a position, so a LayoutReadyCallback row sees
        // both on each bind.
        viewHolder.view.setDiscoverRow(bucket);
        DiscoverRowView discoverRowView = viewHolder.view;
        if (discoverRowView instanceof LayoutReadyCallback) {
            LayoutReadyCallback callback = (LayoutReadyCallback) discoverRowView;
            callback.setVerticalPosition(i);
        }
        // Recommendation buckets are kept out of recycling, so their holder is never reused for
        // another position.
        if ((bucket instanceof DiscoverBucket) && ((DiscoverBucket) bucket).getDisplayType().equals("RECOMMENDATIONS")) {
            viewHolder.setIsRecyclable(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutId) {
        DiscoverRowView discoverRowView;
        // Rows that can dismiss themselves get a runnable that removes their bucket.
        switch (layoutId) {
            case R.layout.discover_almost_sold_out_view:
                discoverRowView = new DiscoverAlmostSoldOutView(viewGroup.getContext());
                break;
            case R.layout.discover_carousel: {
                DiscoverCarouselView carouselView = new DiscoverCarouselView(viewGroup.getContext());
                discoverRowView = carouselView;
                // Each self-removing row gets its own runnable holding this adapter and the row.
                // The kind number picks the removal action in that runnable class.
                carouselView.setSelfRemovalRunnable(new DeferredTask(this, discoverRowView, 2));
                    break;
            }
            case R.layout.discover_donation_view:
                discoverRowView = new DonationView(viewGroup.getContext());
                break;
            case R.layout.discover_location_view:
                discoverRowView = new DiscoverLocationView(viewGroup.getContext());
                    break;
            case R.layout.discover_no_recommendation: {
                DiscoverNoRecommendationView noRecommendationView = new DiscoverNoRecommendationView(viewGroup.getContext());
                discoverRowView = noRecommendationView;
                noRecommendationView.setSelfRemovalRunnable(new DeferredJob(this, discoverRowView, 3));
                    break;
            }
            case R.layout.discover_not_live_here_view:
                discoverRowView = new DiscoverNotLiveHereView(viewGroup.getContext());
                break;
            case R.layout.discover_nothing_within_distance_view:
                discoverRowView = new DiscoverNothingWithinDistanceView(viewGroup.getContext());
                break;
            case R.layout.discover_rating: {
                DiscoverCardHolder cardHolder = new DiscoverCardHolder(viewGroup.getContext());
                discoverRowView = cardHolder;
                cardHolder.setSelfRemovalRunnable(new DeferredTaskRunnable(this, discoverRowView, 0));
                    break;
            }
            case R.layout.discover_recommendation_preferences: {
                DiscoverPreferencesView preferencesView = new DiscoverPreferencesView(viewGroup.getContext());
                discoverRowView = preferencesView;
                preferencesView.setSelfRemovalRunnable(new DeferredActionRunnable(this, discoverRowView, 0));
                    break;
            }
            case R.layout.discover_supermarket_bucket_view:
                discoverRowView = new BucketView(viewGroup.getContext());
                ((BucketView) discoverRowView).setViewPool(viewPool);
                ((BucketView) discoverRowView).setItemConsumer(storeItemConsumer);
                    break;
            default:
                // The general row gets a scroll callback, the shared pool and all three item and
                // favorite consumers. Null consumers are passed on as they are.
                discoverRowView = new LayoutReadyCallback(viewGroup.getContext());
                ((LayoutReadyCallback) discoverRowView).setScrollListener(new ScrollCallback(this, 10));
                ((LayoutReadyCallback) discoverRowView).setViewPool(viewPool);
                ((LayoutReadyCallback) discoverRowView).setItemConsumer(itemConsumer);
                ((LayoutReadyCallback) discoverRowView).setFavoriteClickConsumer(favoriteClickConsumer);
                ((LayoutReadyCallback) discoverRowView).setFavoriteAdapterConsumer(favoriteAdapterConsumer);
        }
        // The holder keeps a typed reference to the row so onBindViewHolder can reach it without
        // casting itemView.
        return new DiscoverViewHolder(discoverRowView);
    }

    @Override
    public final int getItemCount() {
        return buckets.size();
    }

    /**
     * The layout resource id doubles as the view type, which ties each bucket class to one row
     * type in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int i) {
        return ((DiscoverBucket2) buckets.get(i)).getLayoutFile();
    }

    public final class DiscoverViewHolder extends RecyclerView.ViewHolder {
        public DiscoverRowView view;

        public DiscoverViewHolder(DiscoverRowView discoverRowView) {
            super(discoverRowView);
            view = discoverRowView;
        }
    }
}
