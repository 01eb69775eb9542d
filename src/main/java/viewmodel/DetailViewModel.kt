package viewmodel

import androidx.lifecycle.ViewModel
import app.helpdesk.HelpDeskCategory
import views.CategoryView

class DetailViewModel : ViewModel() {
    /**
     * The screen showing the list; null while none is attached.
     */
    var repository : CategoryView? = null

    var store : HelpDeskCategory? = null

    /**
     * Marks the question at position as chosen and hands the category to the screen.
     */
    fun onItemClicked(position: Int) {
        val category = store ?: return
        category.selectedPosition = position
        repository?.onCategorySelected(category)
    }
}
