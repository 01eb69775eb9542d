package viewmodel

import androidx.lifecycle.ViewModel
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import views.TopicView

class OrderViewModel : ViewModel() {
    /**
     * The screen the topic buttons report to; null while none is attached.
     */
    var repository : TopicView? = null

    val titleRes: Int = R.string.helpdesk_topic_toolbar_title

    var order : Order? = null

    /**
     * Computed once on first access; setting order later does not change it.
     */
    val hasOrder : Boolean by lazy {
        order != null
    }
}
