package viewmodel

import androidx.lifecycle.ViewModel
import app.helpdesk.HelpDeskCategory
import views.CategoryView

class DetailViewModel : ViewModel() {
    /**
     * Must be assigned before first read, or access throws.
     */
    lateinit var repository : CategoryView

    lateinit var store : HelpDeskCategory
}
