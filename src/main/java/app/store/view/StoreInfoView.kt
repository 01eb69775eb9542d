package app.store.view

import android.content.Context
import android.widget.LinearLayout
import com.app.tgtg.model.remote.item.StoreInformation

abstract class StoreInfoView(context: Context) : LinearLayout(context) {

    /**
     * This stays null until bind is called.
     */
    var store: StoreInformation? = null

    /**
     * Bind the supplied store to this view.
     */
    abstract fun bind(store: StoreInformation)
}
