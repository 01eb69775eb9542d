/*
 * A discover row showing a donation card. setDiscoverRow accepts only a DonationItem, stores its
 * bucket, fills the title and button text, sets the card's side margins and attaches a
 * DonationClickHandler. That handler reads bucket at click time, so a click before any
 * DonationItem is set hits an uninitialized lateinit and throws.
 */
package app.discover3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth2.dpToPx
import extensions.setOnClickAction
import app.discover4.DiscoverBucket2
import app.discover4.DonationItem
import app.ui.binding.DonationBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class DonationView: DiscoverRowView {

    lateinit var bucket: DiscoverBucket
    lateinit var binding: DonationBinding

    var isFirst: Boolean = false

    constructor(context: Context) : super(context, null, 0) {
        binding = DonationBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        this.layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {

        if (discoverRow !is DonationItem) return

        bucket = discoverRow.bucket
        // isFirst takes the item's dismissed flag unchanged.
        isFirst = discoverRow.dismissed

        binding.donationTitle.text = bucket.title
        binding.donationButton.text = bucket.button

        val layoutParams = findViewById<ConstraintLayout>(R.id.donationCardView).layoutParams as ViewGroup.MarginLayoutParams

        // When isFirst is true the margins are left untouched, so a reused view keeps whatever
        // margins an earlier binding set.
        if (!isFirst) {
            layoutParams.setMargins(dpToPx(8), 0, dpToPx(8), 0)
        }

        // The params are assigned back so the view lays out again with the changed margins.
        findViewById<ConstraintLayout>(R.id.donationCardView).layoutParams = layoutParams
        setOnClickAction(DonationClickHandler(this))
    }
}
