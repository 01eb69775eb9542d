/*
 * Shows the help-desk topic screen, where each of three topic buttons builds a HelpDeskCategory
 * holding a fixed list of questions and opens it. Some questions are added, or have their buttons
 * shown, only when the current UserSession settings allow it. Each click handler reaches openFaq
 * through viewModel.repository, which points at this activity from onCreate until onDestroy;
 * openFaq then starts ChooseQuestionActivity with the category under the "faq" extra. An optional
 * Order read from the "ORDER" extra is stored on the view model, attached to whichever category is
 * opened, and hides the join topic.
 */
package com.app.tgtg.activities.helpdesk.ui

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.customview.LargeIconButton
import com.app.tgtg.model.remote.Order
import app.obnedor.common.BaseActivity
import extensions.setOnClickAction
import app.helpdesk.HelpDeskQuestions
import app.helpdesk.HelpDeskCategory
import app.helpdesk.HelpDeskQuestion
import app.helpdesk.HelpDeskButtonAction
import views.TopicView
import app.database.UserSession
import app.auth2.applyStatusBarColor
import viewmodel.OrderViewModel

/**
 * Acts as its own TopicView, so the view model's repository and the openFaq target are this same
 * activity.
 */
class ChooseTopicActivity : BaseActivity(), TopicView {
    /**
     * Holds the current order, hasOrder, titleRes and the repository listener. The instance comes
     * from viewModels(), so it can outlive a single activity instance across configuration
     * changes.
     */
    val viewModel: OrderViewModel by viewModels()
    /**
     * The slide animation runs opposite to the one openFaq uses, so leaving this screen mirrors
     * entering a question list. finish() is called explicitly after super.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_desk_chose_topic)
        window.applyStatusBarColor(this, R.color.background_beige)
        // Must be set before any click can fire, because every topic handler does nothing while
        // repository is null.
        viewModel.repository = this
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_HELPCENTER)

        // The order is overwritten only when the extra exists and parses to a non-null Order. A
        // missing or null extra therefore leaves any order the view model already holds unchanged.
        if (intent.hasExtra("ORDER") && intent.getParcelableExtra<Order>("ORDER") != null) {
            viewModel.order = intent.getParcelableExtra<Order>("ORDER")
        }

        // With an order present, the join topic is hidden with INVISIBLE rather than GONE, so it
        // keeps its space in the layout. It is also marked non-clickable.
        getCachedView<LargeIconButton>(R.id.layoutJoin).visibility = if (!viewModel.hasOrder) View.VISIBLE else View.INVISIBLE
        getCachedView<LargeIconButton>(R.id.layoutJoin).isClickable = !viewModel.hasOrder
        // The toolbar title comes from the view model's titleRes, read once here after the order
        // has been set.
        getCachedView<TextView>(R.id.tvToolbarTitle).text = getString(viewModel.titleRes)

        // The "my_order" category always has the same seven questions, built by HelpDeskQuestions.
        getCachedView<LargeIconButton>(R.id.myOrderLayout).setOnClickAction {
            viewModel.repository?.let { listener ->
                val category = HelpDeskCategory(
                    category = R.string.helpdesk_topic_my_order,
                    categoryEnum = "my_order",
                    listOfQuestions = arrayListOf(
                        HelpDeskQuestions.question1(),
                        HelpDeskQuestions.question2(),
                        HelpDeskQuestions.question3(),
                        HelpDeskQuestions.question4(),
                        HelpDeskQuestions.question5(),
                        HelpDeskQuestions.question6(),
                        HelpDeskQuestions.question7()
                    )
                )
                // The order is attached only when one exists; otherwise category.order keeps
                // whatever default HelpDeskCategory gives it.
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        // The "how_it_works" category starts from twelve fixed questions. A thirteenth may be
        // inserted depending on the user's settings.
        getCachedView<LargeIconButton>(R.id.somethingElseLayout).setOnClickAction {
            viewModel.repository?.let { listener ->
                val listQuestion = arrayListOf(
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_how_it_works,
                        answer = R.string.helpdesk_topic_how_it_works_answer_how_it_works,
                        trackingValue = "how_does_tgtg_work"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_how_store_know,
                        answer = R.string.helpdesk_topic_how_it_works_answer_how_store_know,
                        trackingValue = "how_do_stores_know_whats_left"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_why_cant_i_know_content,
                        answer = R.string.helpdesk_topic_how_it_works_answer_why_cant_i_know_what_is_in,
                        trackingValue = "why_cant_you_tell_whats_in_the_bag"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_allergies,
                        answer = R.string.helpdesk_topic_how_it_works_answer_allergies,
                        trackingValue = "diet_preferences_and_allergies"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_no_stores_near_me,
                        answer = R.string.helpdesk_topic_how_it_works_answer_no_stores_near_me,
                        btnOtherAction = HelpDeskButtonAction.RECOMMEND_STORE,
                        trackingValue = "no_stores_nearby"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_do_i_need_phone_with_me,
                        answer = R.string.helpdesk_topic_how_it_works_answer_do_i_need_phone_with_me,
                        trackingValue = "do_i_need_to_bring_my_phone"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_how_do_i_add_payment_card,
                        answer = R.string.helpdesk_topic_how_it_works_answer_how_do_i_add_payment_card,
                        trackingValue = "how_to_add_payment_card"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_other_pick_up_order,
                        answer = R.string.helpdesk_topic_how_it_works_answer_other_pick_up_order,
                        trackingValue = "can_somebody_else_collect"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_notify_me_when_store_add_bag,
                        answer = R.string.helpdesk_topic_how_it_works_answer_notify_me_when_store_add_bag,
                        trackingValue = "can_i_get_stock_notifications"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_can_i_pay_with_cash,
                        answer = R.string.helpdesk_topic_how_it_works_answer_can_i_pay_with_cash,
                        trackingValue = "can_i_pay_with_cash"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_how_to_delete_my_account,
                        answer = R.string.helpdesk_topic_how_it_works_answer_how_to_delete_my_account,
                        btnTxt = R.string.helpdesk_btn_go_to_privacy,
                        shouldShowBtn = true,
                        btnAction = HelpDeskButtonAction.PRIVACY,
                        trackingValue = "how_to_delete_account"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_how_it_works_question_i_have_contacted_you,
                        answer = R.string.helpdesk_topic_how_it_works_answer_i_have_contacted_you,
                        trackingValue = "waiting_for_reply"
                    )
                )
                // Placed right after the allergies question
                if (UserSession.instance.userSettings!!.canShowBestBeforeExplainer) {
                    // Index 4 is correct only while the allergies question stays the fourth entry
                    // (index 3). With the flag set, the list grows from 12 to 13 entries and
                    // "expiry_dates" sits at index 4, ahead of "no_stores_nearby". Adding or
                    // removing any earlier entry means this index must change.
                    listQuestion.add(
                        4,
                        HelpDeskQuestion(
                            question = R.string.helpdesk_topic_how_it_works_question_food_was_not_fresh,
                            answer = R.string.helpdesk_topic_how_it_works_answer_food_was_not_fresh,
                            title = R.string.helpdesk_topic_how_it_works_title_food_was_not_fresh,
                            trackingValue = "expiry_dates"
                        )
                    )
                }
                // The list is passed in after the optional insert, so the category sees the final
                // order of questions.
                val category = HelpDeskCategory(
                    category = R.string.helpdesk_topic_how_does_it_work,
                    categoryEnum = "how_it_works",
                    listOfQuestions = listQuestion
                )
                // Same order hand-off as in the other topics, so ChooseQuestionActivity receives
                // the order with any category.
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        // The "join_tgtg" topic starts from four questions. The career and education questions
        // show their button only when the matching URL in the user settings is non-null.
        // "how_can_i_help" shows no main button but carries RECOMMEND_STORE as its other action.
        getCachedView<LargeIconButton>(R.id.layoutJoin).setOnClickAction {
            viewModel.repository?.let { listener ->
                val listQuestion = arrayListOf(
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_sign_up_question_i_know_a_store,
                        answer = R.string.helpdesk_topic_sign_up_answer_i_know_a_store,
                        btnTxt = R.string.helpdesk_btn_recommend_store,
                        shouldShowBtn = true,
                        btnAction = HelpDeskButtonAction.RECOMMEND_STORE,
                        trackingValue = "suggest_store"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_sign_up_question_work_at_tgtg,
                        answer = R.string.helpdesk_topic_sign_up_answer_work_at_tgtg,
                        btnTxt = R.string.helpdesk_btn_go_to_career_site,
                        shouldShowBtn = UserSession.instance.userSettings!!.careersUrl != null,
                        btnAction = HelpDeskButtonAction.CAREERS,
                        trackingValue = "want_to_work_at_tgtg"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_sign_up_question_how_to_help,
                        answer = R.string.helpdesk_topic_sign_up_answer_how_to_help,
                        shouldShowBtn = false,
                        btnOtherAction = HelpDeskButtonAction.RECOMMEND_STORE,
                        trackingValue = "how_can_i_help"
                    ),
                    HelpDeskQuestion(
                        question = R.string.helpdesk_topic_sign_up_question_school_project,
                        answer = R.string.helpdesk_topic_sign_up_answer_school_project,
                        btnTxt = R.string.helpdesk_btn_go_to_education_site,
                        shouldShowBtn = UserSession.instance.userSettings!!.educationUrl != null,
                        btnAction = HelpDeskButtonAction.EDUCATION,
                        trackingValue = "school_project"
                    )
                )
                // Business users don't get the store sign-up question
                if (!UserSession.instance.userSettings!!.isBusiness) {
                    // For non-business users the list grows from 4 to 5 entries, with
                    // "join_as_store" at index 1. That places it between "suggest_store" and
                    // "want_to_work_at_tgtg".
                    listQuestion.add(
                        1,
                        HelpDeskQuestion(
                            question = R.string.helpdesk_topic_sign_up_question_store_owner,
                            answer = R.string.helpdesk_topic_sign_up_answer_store_owner,
                            btnTxt = R.string.helpdesk_btn_join_us,
                            shouldShowBtn = true,
                            btnAction = HelpDeskButtonAction.SIGN_UP,
                            trackingValue = "join_as_store"
                        )
                    )
                }
                // The category is built from the final list, after the business check.
                val category = HelpDeskCategory(
                    category = R.string.helpdesk_topic_sign_up,
                    categoryEnum = "join_tgtg",
                    listOfQuestions = listQuestion
                )
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        // The toolbar back arrow goes through onBackPressed, so it gets the same exit animation
        // and finish() as the system back action.
        getCachedView<ImageButton>(R.id.ivToolbarBack).setOnClickAction { onBackPressed() }
        applyBottomNavMargins()
    }

    /**
     * Implements TopicView and is the only route from a topic to its question list. The whole
     * category, including any attached order, travels in the "faq" extra. The transition is
     * applied right after startActivity so it affects this launch.
     */
    override fun openFaq(category: HelpDeskCategory) {
        val faqIntent = Intent(this, ChooseQuestionActivity::class.java)
        faqIntent.putExtra("faq", category)
        startActivity(faqIntent)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /**
     * Clears the listener before super so the view model, which can outlive this activity, stops
     * referencing it and later clicks become no-ops.
     */
    override fun onDestroy() {
        viewModel.repository = null
        super.onDestroy()
    }
    companion object {
        const val defaultValue = 0
    }

    /**
     * Caches views by id so repeated lookups in onCreate skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Must be called only after setContentView, because lookups resolve against the current
     * content view.
     */
    private fun <T : View?> getCachedView(id: Int): T {
        // getOrPut treats a stored null as absent, so an id that was not found is looked up again
        // next time rather than cached as null. The cast to T is unchecked, so asking for the
        // wrong view type fails only where the result is used.
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

}
