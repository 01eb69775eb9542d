/*
 * Implemented by the answer screen; openWebView takes its title as an Int, the same form showUrl
 * takes.
 */
package views

import contact.OrderExtra

/** The help desk answer screen: the places its buttons lead to. */
interface AnswerView {
    fun openContactUs(contactOrigin: OrderExtra)

    fun openPrivacy()

    fun openWebView(url: String, title: Int)

    fun openOrderList()

    fun openAlriVel()
}
