/*
 * Shows an almost-sold-out row whose progress bar animates upward when a bucket is bound. The bar
 * starts at 50 in init. Each setDiscoverRow call copies the bucket's title and subtitle, then
 * starts a new animator that runs to 85, or to 100 when the row is forced to show, handing its
 * updates to a MultiAnimatorListener.
 */
package app.discover3

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.discover4.AlmostSoldOutItem
import app.discover4.DiscoverBucket2
import app.ui.binding.ProgressStateBinding
import app.ui.callbacks.MultiAnimatorListener
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DiscoverAlmostSoldOutView(context: Context) :
    DiscoverRowView(context, null, 0) {

    @JvmField
    var binding: ProgressStateBinding

    private val minProgress = 50
    private val midProgress = 85
    private val maxProgress = 100

    private lateinit var bucket: DiscoverBucket
    private var isSoldOut = false

    init {
        val mInflater = LayoutInflater.from(context)
        binding = ProgressStateBinding.inflate(
            mInflater,
            this, true
        )
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        binding.progressBar.progress = minProgress
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        // Rows of any other type leave the view unchanged.
        if (discoverRow !is AlmostSoldOutItem) {
            return;
        }

        bucket = discoverRow.bucket;
        isSoldOut = discoverRow.forceShow;

        binding.titleText.text = bucket.title;
        binding.subtitleText.text = bucket.subtext;

        // For example, forceShow true runs 50 to 100, and false runs 50 to 85.
        val animator = ValueAnimator.ofInt(minProgress, if (isSoldOut) maxProgress else midProgress)
        animator.addUpdateListener (
            MultiAnimatorListener(
                this,
                2
            )
        )
        // Waits 300 ms before an 800 ms fill.
        animator.startDelay = 300
        animator.duration = 800
        animator.start()
    }
}
