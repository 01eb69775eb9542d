/*
 * Builds the seven HelpDeskQuestion entries of the order topic. Each entry pairs a question string
 * resource and an answer string resource with a tracking value. Each call returns a new object.
 * The ordinal-named functions at the end only delegate to the numbered ones.
 */
package app.helpdesk

import com.app.tgtg.R

/**
 * The questions of the "my order" help desk topic, in the order they are listed.
 */
object HelpDeskQuestions {
    /**
     * This is the only entry with a button: shouldShowBtn is true, btnAction is ORDER_LIST (code
     * 1), and btnTxt gives the button's label.
     */
    fun question1() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_cancel_order,
        answer = R.string.helpdesk_topic_order_answer_cancel_order,
        btnTxt = R.string.helpdesk_btn_go_to_my_order,
        shouldShowBtn = true,
        btnAction = HelpDeskButtonAction.ORDER_LIST,
        trackingValue = "cancel_order"
    )

    /**
     * This entry and the ones after it leave out the button arguments, so they take
     * HelpDeskQuestion's default values for those parameters.
     */
    fun question2() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_was_to_late,
        answer = R.string.helpdesk_topic_order_answer_was_to_late,
        trackingValue = "too_late_for_pickup"
    )

    fun question3() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_store_closed_at_pickup,
        answer = R.string.helpdesk_topic_order_answer_store_closed_at_pickup,
        trackingValue = "store_closed_at_pickup"
    )

    fun question4() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_no_food_left,
        answer = R.string.helpdesk_topic_order_answer_no_food_left,
        trackingValue = "no_food_left"
    )

    fun question5() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_bad_experience,
        answer = R.string.helpdesk_topic_order_answer_bad_experience,
        trackingValue = "bad_experience"
    )

    fun question6() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_allergic,
        answer = R.string.helpdesk_topic_order_answer_allergic,
        trackingValue = "allergic_reaction"
    )

    fun question7() = HelpDeskQuestion(
        question = R.string.helpdesk_topic_order_question_know_order_was_complete,
        answer = R.string.helpdesk_topic_order_answer_know_order_was_complete,
        trackingValue = "order_complete"
    )

    // The same questions under the names the order screen uses.
    fun firstOrderQuestion() = question1()
    /**
     * Each alias calls its numbered function and gets a new object, so the two sets of names
     * always produce identical questions.
     */
    fun secondOrderQuestion() = question2()
    fun thirdOrderQuestion() = question3()
    fun fourthOrderQuestion() = question4()
    fun fifthOrderQuestion() = question5()
    fun sixthOrderQuestion() = question6()
    fun seventhOrderQuestion() = question7()
}
