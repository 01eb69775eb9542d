package viewmodel

import androidx.lifecycle.ViewModel
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import views.TopicView

class OrderViewModel : ViewModel() {
    lateinit var repository : TopicView

    val titleRes: Int = R.string.helpdesk_topic_toolbar_title

    var order : Order? = null

    /**
     * Computed once on first access; setting order later does not change it.
     */
    val hasOrder : Boolean? by lazy {
        order != null
    }
}
