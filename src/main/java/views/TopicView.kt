/*
 * The chosen category is handed over whole, not by id.
 */
package views

import app.helpdesk.HelpDeskCategory

/** The help desk topic screen: opens the question list of a chosen category. */
interface TopicView {
    fun openFaq(category: HelpDeskCategory)
}
