/*
 * Each constant holds a string resource id that get() returns unchanged. The presenter's reason
 * picker lists NO_SELECTION and BAD_ORDER_EXPERIENCE; STORE_SUGGESTION, when set as the reason,
 * makes the presenter send a business ticket.
 */
package app.contactoptions

import app.common.TextResProvider
import com.app.tgtg.R

/**
 * The reason a user picks on the contact-us screen; NO_SELECTION is the placeholder shown before a
 * choice. Preset by callers: a bad order experience (order deep link), a store suggestion.
 * get() is the label shown for it, also used as the ticket's subject.
 */
enum class ContactReason(private val textRes: Int) : TextResProvider<Int> {
    NO_SELECTION(R.string.contact_us_no_selection),
    BAD_ORDER_EXPERIENCE(R.string.helpdesk_topic_order_question_bad_experience),
    STORE_SUGGESTION(R.string.helpdesk_topic_sign_up_question_i_know_a_store);

    override fun get(): Int = textRes
}
