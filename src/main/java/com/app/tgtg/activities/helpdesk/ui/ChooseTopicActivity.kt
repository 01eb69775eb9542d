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
import faq.HelpDeskQuestions
import app.helpdesk.HelpDeskCategory
import app.helpdesk.HelpDeskQuestion
import listener.CategoryListener
import app.database.UserSession
import app.auth2.applyStatusBarColor
import viewmodel.OrderViewModel

/**
 * Help-center entry screen. Each topic button builds its FAQ category in place and hands it to
 * openFaq, which opens the question list.
 */
class ChooseTopicActivity : BaseActivity(), CategoryListener {
    val viewModel: OrderViewModel by viewModels()
    /**
     * The exit animation is overridden after super so the backward slide replaces the default
     * transition. finish() then makes sure the activity closes even if super did not.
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
        // The activity registers itself as the listener that the click handlers reach through the
        // view model. Each handler does nothing while this is null, so this must run before any
        // button can be tapped.
        viewModel.repository = this
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_HELPCENTER)

        // The order is copied only when the extra exists and is non-null. Otherwise any order the
        // view model already holds, for example from before a recreation, is left as it is.
        if (intent.hasExtra("ORDER") && intent.getParcelableExtra<Order>("ORDER") != null) {
            viewModel.order = intent.getParcelableExtra<Order>("ORDER")
        }

        // INVISIBLE rather than GONE keeps the join button's space in the layout when an order is
        // present, so the other buttons do not shift.
        getCachedView<LargeIconButton>(R.id.layoutJoin).visibility = if (!viewModel.hasOrder.value) View.VISIBLE else View.INVISIBLE
        // An invisible view can still receive clicks, so the click handler set below is also
        // disabled while an order is present.
        getCachedView<LargeIconButton>(R.id.layoutJoin).isClickable = !viewModel.hasOrder.value
        // The toolbar title comes from the view model, so its value can depend on whether an order
        // was set above.
        getCachedView<TextView>(R.id.tvToolbarTitle).text = getString(viewModel.titleRes)

        getCachedView<LargeIconButton>(R.id.myOrderLayout).setOnClickAction {
            viewModel.repository?.let { listener ->
                val category = HelpDeskCategory(
                    titleRes = R.string.helpdesk_topic_my_order,
                    slug = "my_order",
                    listQuestion = arrayListOf(
                        HelpDeskQuestions.question1(),
                        HelpDeskQuestions.question2(),
                        HelpDeskQuestions.question3(),
                        HelpDeskQuestions.question4(),
                        HelpDeskQuestions.question5(),
                        HelpDeskQuestions.question6(),
                        HelpDeskQuestions.question7()
                    )
                )
                // The order is attached only when one was passed in. Without it, the category
                // reaches the next screen with no order set.
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        getCachedView<LargeIconButton>(R.id.somethingElseLayout).setOnClickAction {
            viewModel.repository?.let { listener ->
                val listQuestion = arrayListOf(
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_how_it_works,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_how_it_works,
                        faqSlug = "how_does_tgtg_work"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_how_store_know,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_how_store_know,
                        faqSlug = "how_do_stores_know_whats_left"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_why_cant_i_know_content,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_why_cant_i_know_what_is_in,
                        faqSlug = "why_cant_you_tell_whats_in_the_bag"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_allergies,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_allergies,
                        faqSlug = "diet_preferences_and_allergies"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_no_stores_near_me,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_no_stores_near_me,
                        hasOtherCaseOfRecommendBtn = true,
                        faqSlug = "no_stores_nearby"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_do_i_need_phone_with_me,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_do_i_need_phone_with_me,
                        faqSlug = "do_i_need_to_bring_my_phone"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_how_do_i_add_payment_card,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_how_do_i_add_payment_card,
                        faqSlug = "how_to_add_payment_card"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_other_pick_up_order,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_other_pick_up_order,
                        faqSlug = "can_somebody_else_collect"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_notify_me_when_store_add_bag,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_notify_me_when_store_add_bag,
                        faqSlug = "can_i_get_stock_notifications"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_can_i_pay_with_cash,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_can_i_pay_with_cash,
                        faqSlug = "can_i_pay_with_cash"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_how_to_delete_my_account,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_how_to_delete_my_account,
                        rawBtn = R.string.helpdesk_btn_go_to_privacy,
                        showBtn = true,
                        btnType = 10,
                        faqSlug = "how_to_delete_account"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_how_it_works_question_i_have_contacted_you,
                        rawAnswer = R.string.helpdesk_topic_how_it_works_answer_i_have_contacted_you,
                        faqSlug = "waiting_for_reply"
                    )
                )
                // Placed right after the allergies question
                if (UserSession.instance.userSettings!!.canShowBestBeforeExplainer) {
                    // Index 4 puts this entry right after the allergies question, which sits at
                    // index 3 of the list built above. Reordering or removing any of the first
                    // four questions moves where it lands. The list always has twelve entries
                    // here, so the index is always in range.
                    listQuestion.add(
                        4,
                        HelpDeskQuestion(
                            rawTitle = R.string.helpdesk_topic_how_it_works_question_food_was_not_fresh,
                            rawAnswer = R.string.helpdesk_topic_how_it_works_answer_food_was_not_fresh,
                            titleRes = R.string.helpdesk_topic_how_it_works_title_food_was_not_fresh,
                            faqSlug = "expiry_dates"
                        )
                    )
                }
                val category = HelpDeskCategory(
                    titleRes = R.string.helpdesk_topic_how_does_it_work,
                    slug = "how_it_works",
                    listQuestion = listQuestion
                )
                // Same rule as for "my_order": the order follows the category only when present.
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        getCachedView<LargeIconButton>(R.id.layoutJoin).setOnClickAction {
            viewModel.repository?.let { listener ->
                val listQuestion = arrayListOf(
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_sign_up_question_i_know_a_store,
                        rawAnswer = R.string.helpdesk_topic_sign_up_answer_i_know_a_store,
                        rawBtn = R.string.helpdesk_btn_recommend_store,
                        showBtn = true,
                        btnType = 6,
                        faqSlug = "suggest_store"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_sign_up_question_work_at_tgtg,
                        rawAnswer = R.string.helpdesk_topic_sign_up_answer_work_at_tgtg,
                        rawBtn = R.string.helpdesk_btn_go_to_career_site,
                        showBtn = UserSession.instance.userSettings!!.careersUrl != null,
                        btnType = 8,
                        faqSlug = "want_to_work_at_tgtg"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_sign_up_question_how_to_help,
                        rawAnswer = R.string.helpdesk_topic_sign_up_answer_how_to_help,
                        showBtn = false,
                        hasOtherCaseOfRecommendBtn = true,
                        faqSlug = "how_can_i_help"
                    ),
                    HelpDeskQuestion(
                        rawTitle = R.string.helpdesk_topic_sign_up_question_school_project,
                        rawAnswer = R.string.helpdesk_topic_sign_up_answer_school_project,
                        rawBtn = R.string.helpdesk_btn_go_to_education_site,
                        showBtn = UserSession.instance.userSettings!!.educationUrl != null,
                        btnType = 9,
                        faqSlug = "school_project"
                    )
                )
                // Business users don't get the store sign-up question
                if (!UserSession.instance.userSettings!!.isBusiness) {
                    // Index 1 puts the store-owner question right after "suggest_store". The base
                    // list holds four entries, so inserting at 1 never goes out of range. When
                    // this branch is skipped, business users see only the four base questions.
                    listQuestion.add(
                        1,
                        HelpDeskQuestion(
                            rawTitle = R.string.helpdesk_topic_sign_up_question_store_owner,
                            rawAnswer = R.string.helpdesk_topic_sign_up_answer_store_owner,
                            rawBtn = R.string.helpdesk_btn_join_us,
                            showBtn = true,
                            btnType = 7,
                            faqSlug = "join_as_store"
                        )
                    )
                }
                val category = HelpDeskCategory(
                    titleRes = R.string.helpdesk_topic_sign_up,
                    slug = "join_tgtg",
                    listQuestion = listQuestion
                )
                // Same rule as for the other topics: the order follows the category only when
                // present.
                viewModel.order?.let { category.order = it }
                listener.openFaq(category)
            }
        }
        // The toolbar back button goes through onBackPressed so it gets the same slide animation
        // as the system back key.
        getCachedView<ImageButton>(R.id.ivToolbarBack).setOnClickAction { onBackPressed() }
        // Called last, after the views it adjusts have been looked up and wired.
        applyBottomNavMargins()
    }

    /**
     * The category travels under the "faq" key, so it has to be something Intent.putExtra accepts,
     * and the receiving screen must read that same key.
     */
    override fun openFaq(category: HelpDeskCategory) {
        val faqIntent = Intent(this, ChooseQuestionActivity::class.java)
        faqIntent.putExtra("faq", category)
        startActivity(faqIntent)
        // The forward slide pairs with the reverse slide in onBackPressed, so entering and leaving
        // mirror each other.
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun onDestroy() {
        // Clearing the reference before super.onDestroy keeps the view model, which can outlive
        // this activity across configuration changes, from holding a destroyed activity. A new
        // instance sets it again in onCreate.
        viewModel.repository = null
        super.onDestroy()
    }
    companion object {
        const val defaultValue = 0
    }

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Each view id is looked up once and reused. A null result is cached too, so a missing id
     * stays null for the life of the activity. The cast is unchecked, so asking for the wrong view
     * type fails with ClassCastException at the use site, not here.
     */
    private fun <T : View?> getCachedView(id: Int): T {
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

}
