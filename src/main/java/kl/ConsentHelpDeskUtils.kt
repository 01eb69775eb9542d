/*
 * A stateless object of ready-made values. It holds the consent sections c, d, n and o, the
 * help-desk order questions f and h to m, a shared empty descriptor array and a one-attribute
 * array. It also has helpers for descriptor element names and a 0..6 mapping. Each builder creates
 * a new instance on every call and nothing is cached. Acting as Resolver and ConfigProvider, its
 * two overrides delegate to e and g.
 */
package kl

import be.ConfigSource
import com.app.tgtg.R
import app.helpdesk.HelpDeskQuestion
import kotlinx.serialization.descriptors.SerialDescriptor
import me.Resolver
import consent.CookieDetailSection
import si.ConfigProvider

/**
 * resolveIntConfig and newSortedMap are the only overrides; each forwards to a local function, so
 * the same values can be reached through the interfaces or directly.
 */
object ConsentHelpDeskUtils : Resolver, ConfigProvider {
    /**
     * Shared empty array, so empty or missing lists never allocate a new array.
     */
    val a: Array<SerialDescriptor> = arrayOf()

    /**
     * One-attribute array holding the swipe refresh spinner background colour.
     */
    val c = intArrayOf(R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor)

    /**
     * Collects d(index) for every element index; repeated values collapse because the result is a
     * set. A dm.l_2 descriptor supplies its set through e() instead.
     */
    fun a(descriptor: SerialDescriptor): Set<String> {
        // The library's own descriptors keep this set cached (its CachedNames is internal, not
        // reachable from here); collecting the element names below gives the same set.
        // Capacity is set to the element count up front.
        val result = HashSet<String>(descriptor.elementsCount)
        // A descriptor with elements id and name yields the set {id, name}.
        val size = descriptor.elementsCount
        // With size 0 the loop body never runs and an empty set is returned.
        for (index in 0 until size) {
            result.add(descriptor.getElementName(index))
        }
        // A new HashSet on each call, so its iteration order need not follow the declaration
        // order.
        return result
    }

    // An empty or missing list yields the shared empty array.
    fun List<SerialDescriptor>?.b(): Array<SerialDescriptor> =
        (if (this.isNullOrEmpty()) null else this)?.toTypedArray() ?: a

    /**
     * First marketing consent section with its two bullets.
     */
    fun c(): CookieDetailSection {
        // The section takes a description string id and a list of bullet string ids, kept in the
        // order written.
        return CookieDetailSection(
            R.string.privacy_tracking_consent_marketing_description_1,
            listOf(
                R.string.privacy_tracking_consent_marketing_description_1_bullet_1,
                R.string.privacy_tracking_consent_marketing_description_1_bullet_2
            )
        )
    }

    /**
     * Second marketing consent section with its two bullets.
     */
    fun d(): CookieDetailSection {
        // Same shape as c(), with the description_2 strings.
        return CookieDetailSection(
            R.string.privacy_tracking_consent_marketing_description_2,
            listOf(
                R.string.privacy_tracking_consent_marketing_description_2_bullet_1,
                R.string.privacy_tracking_consent_marketing_description_2_bullet_2
            )
        )
    }

    /**
     * Contact-us question using action 4 and category 4.
     */
    fun f(): HelpDeskQuestion {
        // Question and answer strings are passed by position, and the button, contact and tracking
        // settings by name; the tracking id is the fixed string bad_order_experience.
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_bad_experience,
            R.string.helpdesk_topic_order_answer_bad_experience,
            buttonTextRes = R.string.helpdesk_btn_contact_us,
            showButton = true,
            buttonAction = 4,
            contactCategory = 4,
            trackingId = "bad_order_experience"
        )
    }

    /**
     * This and i() share the go-to-my-order button and action 1 and differ only in text and
     * trackingId.
     */
    fun h(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_cancel_order,
            R.string.helpdesk_topic_order_answer_cancel_order,
            buttonTextRes = R.string.helpdesk_btn_go_to_my_order,
            showButton = true,
            buttonAction = 1,
            contactCategory = 4,
            trackingId = "how_to_cancel"
        )
    }

    fun i(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_know_order_was_complete,
            R.string.helpdesk_topic_order_answer_know_order_was_complete,
            buttonTextRes = R.string.helpdesk_btn_go_to_my_order,
            showButton = true,
            buttonAction = 1,
            contactCategory = 4,
            trackingId = "check_if_order_exists"
        )
    }

    /**
     * Only question here that uses category 5 for contact, with action 5.
     */
    fun j(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_store_closed_at_pickup,
            R.string.helpdesk_topic_order_answer_store_closed_at_pickup,
            buttonTextRes = R.string.helpdesk_btn_contact_us,
            showButton = true,
            buttonAction = 5,
            contactCategory = 5,
            trackingId = "store_was_closed_in_window"
        )
    }

    /**
     * Contact-us question with action 2 and category 4.
     */
    fun k(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_allergic,
            R.string.helpdesk_topic_order_answer_allergic,
            buttonTextRes = R.string.helpdesk_btn_contact_us,
            showButton = true,
            buttonAction = 2,
            contactCategory = 4,
            trackingId = "allergic_to_content_of_magic_bag"
        )
    }

    /**
     * No contactCategory is passed, so the constructor default applies.
     */
    fun m(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_no_food_left,
            R.string.helpdesk_topic_order_answer_no_food_left,
            buttonTextRes = R.string.helpdesk_btn_contact_us,
            showButton = true,
            buttonAction = 3,
            trackingId = "no_food_left"
        )
    }

    /**
     * First technically necessary section; all thirteen bullets are kept in order.
     */
    fun n(): CookieDetailSection {
        return CookieDetailSection(
            R.string.privacy_tracking_consent_technically_necessary_description_1,
            listOf(
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_1,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_2,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_3,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_4,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_5,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_6,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_7,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_8,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_9,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_10,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_11,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_12,
                R.string.privacy_tracking_consent_technically_necessary_description_1_bullet_13
            )
        )
    }

    /**
     * Second technically necessary section with three bullets.
     */
    fun o(): CookieDetailSection {
        // Like n(), the bullet list is built anew on each call in the order written.
        return CookieDetailSection(
            R.string.privacy_tracking_consent_technically_necessary_description_2,
            listOf(
                R.string.privacy_tracking_consent_technically_necessary_description_2_bullet_1,
                R.string.privacy_tracking_consent_technically_necessary_description_2_bullet_2,
                R.string.privacy_tracking_consent_technically_necessary_description_2_bullet_3
            )
        )
    }

    /**
     * Reads ConfigSource.instance through get() and value() on every call, so a changed value
     * shows on the next call; the result of toInt() is returned boxed as Any.
     */
    fun e(): Any {
        return ConfigSource.instance.get().value().toInt()
    }

    /**
     * Returns exactly what e() returns, with no caching.
     */
    override fun resolveIntConfig(): Any = e()

    /**
     * No button arguments are given, so the button settings fall back to the constructor defaults.
     */
    fun l(): HelpDeskQuestion {
        return HelpDeskQuestion(
            R.string.helpdesk_topic_order_question_was_to_late,
            R.string.helpdesk_topic_order_answer_was_to_late,
            contactCategory = 4,
            trackingId = "arrived_after_collection_window"
        )
    }

    // Maps 0..6 to 1..7; any other value gives 0.
    fun p(index: Int): Int {
        // Valid inputs never give 0, so a caller can recognise an input outside 0..6 by a 0
        // result.
        return when (index) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> 0
        }
    }

    /**
     * Builds a new si.i_2 on each call; nothing is cached.
     */
    fun g(): Any {
        // A TreeMap with natural ordering, so keys must be mutually Comparable and putting a null
        // key throws.
        return java.util.TreeMap<Any, Any>()
    }

    /**
     * Each call gets the new, empty map that g() builds.
     */
    override fun newSortedMap(): Any = g()
}
