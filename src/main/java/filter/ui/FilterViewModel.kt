package filter.ui

import androidx.lifecycle.f0_2
import androidx.lifecycle.v_2
import app.model.filter.ItemFilter

class FilterViewModel : f0_2() {
    /**
     * Each LiveData is created lazily, and callers reach it through .value.
     */
    val categoriesLiveData = lazy { v_2<ItemFilter>() }
    val dietLiveData = lazy { v_2<ItemFilter>() }
    val timeIntervalLiveData = lazy { v_2<ItemFilter>() }
    val stateLiveData = lazy { v_2<ItemFilter>() }
    /**
     * A mutable filter that the click handlers change before notifying the matching LiveData.
     */
    var filterState = ItemFilter()
}
