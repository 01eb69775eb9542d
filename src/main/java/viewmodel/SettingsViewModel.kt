package viewmodel

import androidx.lifecycle.ViewModel
import app.helpdesk.HelpDeskCategory
import app.helpdesk.HelpDeskQuestion
import views.AnswerView

class SettingsViewModel : ViewModel() {
    /**
     * Must be assigned before first read, or access throws.
     */
    lateinit var repository : AnswerView

    lateinit var store : HelpDeskCategory

    lateinit var cache : HelpDeskQuestion
}
