package views

import app.helpdesk.HelpDeskCategory

/** The help desk question list: opens the answer (or store sign-up) for the chosen question. */
interface CategoryView {
    /** category.selectedPosition is the index of the chosen question. */
    fun onCategorySelected(category: HelpDeskCategory)
}
