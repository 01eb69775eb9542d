/*
 * Builds one badge row from item_badge_layout. Each constructor fills the public fields and then
 * calls bindView, which inflates the row as this layout's child and copies the fields into its
 * views. The first constructor takes the icon from the caller; the second uses a fixed icon and
 * adds a description line.
 */
package app.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ItemInfoBinding
import com.app.tgtg.R

class BadgeView : LinearLayout {

    lateinit var binding: ItemInfoBinding
    var icon: Int? = null
    var title: String? = null
    var badgeIndex: Int? = null
    var description: String? = null

    constructor(
        context: Context,
        icon: Int,
        title: String?,
        badgeIndex: Int?
    ) : super(context) {
        this.icon = icon
        this.title = title
        this.badgeIndex = badgeIndex
        bindView()
    }

    constructor(
        context: Context,
        title: String?,
        description: String?,
        badgeIndex: Int?
    ) : super(context) {
        this.title = title
        this.icon = R.drawable.ic_icons_ratings_not_enough
        this.description = description
        this.badgeIndex = badgeIndex
        bindView()
    }

    /**
     * Each call inflates and adds another child and points binding at it, so the fields must be
     * set before it runs.
     */
    fun bindView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_badge_layout, this, false)

        addView(view)
        binding = ItemInfoBinding.bind(view)

        icon?.let {
            binding.icon.setImageResource(it)
            binding.icon.visibility = View.VISIBLE
        }

        // title fills the subtitle view, while description fills the title view, which is made
        // visible only when description is non-null.
        binding.subtitle.text = title

        description?.let {
            binding.title.text = it
            binding.title.visibility = View.VISIBLE
        }

        // The first badge is highlighted
        if (badgeIndex == 0) {
            binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.brand_green_dark))
        }
    }
}
