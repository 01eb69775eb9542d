/*
 * Shows a careers card as a row in a RecyclerView. The constructor inflates the layout into this
 * view. setDiscoverRow fills in the title and body from a CareersItem's bucket and attaches the
 * tap and close handlers. Both handlers read this view's context, discoverRow and onRowSelected,
 * so a row must be bound before either can fire.
 */
package app.discover3

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import app.ui.binding.PopupBindingBase
import extensions.setOnClickAction
import app.discover4.CareersItem
import app.discover4.DiscoverBucket2

@SuppressLint("ViewConstructor")
class DiscoverCareersView(context: Context, var onRowSelected: (DiscoverBucket2) -> Unit) : DiscoverRowView(context, null, 0) {

    // Child views looked up by id, kept after the first lookup
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * This renames the property's JVM setter, whose default name would clash with the
     * setDiscoverRow override below.
     */
    @set:JvmName("assignDiscoverRow")
    lateinit var discoverRow: DiscoverBucket2
    lateinit var bucket: DiscoverBucket
    var binding: PopupBindingBase

    init {
        // Because attachToRoot is true, the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.discover_careers, this, true);
        // The row fills the list's width, and its height follows its content.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        // Rows of any other type are ignored, and the earlier fields and listeners stay as they
        // were.
        if (discoverRow !is CareersItem) return
        this.discoverRow = discoverRow
        bucket = discoverRow.bucket
        binding.tvTitle.setText(bucket.jobContext);
        binding.tvBody.setText(bucket.jobHeadline);
        this.setOnClickAction(CareersClickHandler(this))
        // The close button is looked up once and then cached. Both listeners are replaced on every
        // bind.
        viewCache.getOrPut(R.id.closeBtn) { findViewById(R.id.closeBtn) }.setOnClickAction(CareersDismissHandler(this));
    }

}
