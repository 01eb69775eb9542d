/*
 * Each constant holds a string resource id returned by get(). The presenter lists values() in
 * declaration order, so reordering the constants reorders the picker. MY_ORDER is the topic that
 * shows the order field.
 */
package app.contactoptions

import app.common.TextResProvider
import com.app.tgtg.R

/**
 * The topic a user picks on the contact-us screen; NO_SELECTION is the placeholder shown before a
 * choice. get() is the label shown for it, also used as the ticket's subject.
 */
enum class ContactTopic(private val textRes: Int) : TextResProvider<Int> {
    NO_SELECTION(R.string.contact_us_no_selection),
    MY_ORDER(R.string.helpdesk_topic_my_order),
    HOW_IT_WORKS(R.string.helpdesk_topic_how_does_it_work),
    SIGN_UP(R.string.helpdesk_topic_sign_up),
    STORE_SUGGESTION(R.string.helpdesk_topic_sign_up_question_i_know_a_store);

    override fun get(): Int = textRes
}
