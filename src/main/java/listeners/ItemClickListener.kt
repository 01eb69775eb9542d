/*
 * A fun interface, so a lambda can implement it; ObservableList calls it only with a position that
 * is still bound.
 */
package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a row of a list adapter is tapped: the row's view, the adapter, the row's entry and
 * its position.
 */
fun interface ItemClickListener<T> {
    fun onClick(view: View, adapter: RecyclerView.Adapter<*>, item: T, position: Int)
}
