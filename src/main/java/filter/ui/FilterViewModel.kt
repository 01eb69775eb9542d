package filter.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.model.filter.ItemFilter

class FilterViewModel : ViewModel() {
    /**
     * Each LiveData is created lazily, and callers reach it through .value.
     */
    val categoriesLiveData = lazy { MutableLiveData<ItemFilter>() }
    val dietLiveData = lazy { MutableLiveData<ItemFilter>() }
    val timeIntervalLiveData = lazy { MutableLiveData<ItemFilter>() }
    @JvmField
    val stateLiveData = lazy { MutableLiveData<ItemFilter>() }
    /**
     * A mutable filter that the click handlers change before notifying the matching LiveData.
     */
    @JvmField
    var filterState = ItemFilter()

    /** Whether filterState holds this screen's copy of the saved filters, kept across a rotation. */
    var filterStateCopied = false
}
