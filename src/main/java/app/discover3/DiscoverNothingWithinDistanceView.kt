/*
 * Shows the nothing-within-distance footer row at full width and wrapped height. It fills the
 * title and description from the bucket and shows the footer text only when the bucket has a
 * spacer.
 */
package app.discover3

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.discover4.DiscoverBucket2
import app.discover4.NothingWithinDistanceItem
import app.ui.binding.ItemFooterBinding
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DiscoverNothingWithinDistanceView(context: Context) :
    DiscoverRowView(context, null, 0) {

    var binding: ItemFooterBinding

    private lateinit var bucket: DiscoverBucket

    init {
        val mInflater = LayoutInflater.from(getContext());

        binding = ItemFooterBinding.inflate(
            mInflater,
            this, true
        );

        this.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        // Other row types are ignored, and the view keeps whatever it showed before.
        if (discoverRow !is NothingWithinDistanceItem) {
            return;
        }

        bucket = discoverRow.bucket;

        binding.title.text = bucket.title;
        binding.description.text = bucket.subtext;

        // INVISIBLE rather than GONE keeps the footer's space in the layout; a recycled view is
        // made visible again when a spacer arrives.
        if (bucket.spacer.isNullOrEmpty()) {
            binding.footer.visibility = INVISIBLE;
        } else {
            binding.footer.visibility = VISIBLE;
            // Text is set only in this branch, so a hidden footer may still hold an older text.
            binding.footer.text = bucket.spacer;
        }
    }
}
