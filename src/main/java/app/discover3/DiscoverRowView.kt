/*
 * Base for discover feed rows: a LinearLayout that each subclass fills from a DiscoverBucket2
 * through setDiscoverRow.
 */
package app.discover3

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.discover4.DiscoverBucket2

abstract class DiscoverRowView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    abstract fun setDiscoverRow(discoverRow: DiscoverBucket2)
}
