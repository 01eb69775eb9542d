/*
 * Lists the questions of one help-desk category, received as a HelpDeskCategory parcel under
 * "faq". The parcel is stored in DetailViewModel, and the activity registers itself as the view
 * model's repository until onDestroy. CategoryAdapter renders the questions, and each row tap goes
 * through OnQuestionClickListener to viewModel.onItemClicked with the row position. The
 * CategoryView callback onCategorySelected then opens either the answer screen or the signup flow
 * for the chosen question. A missing extra shows an error toast and closes the screen.
 */
package com.app.tgtg.activities.helpdesk.ui

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelActivity
import app.obnedor.common.BaseActivity
import extensions.setOnClickAction
import app.helpdesk.HelpDeskButtonAction
import app.helpdesk.HelpDeskCategory
import app.helpdesk.CategoryAdapter
import views.CategoryView
import app.auth2.applyStatusBarColor
import viewmodel.DetailViewModel

class ChooseQuestionActivity : BaseActivity(), CategoryView {

    private val viewModel: DetailViewModel by viewModels()
    private lateinit var onClick: OnQuestionClickListener
    private lateinit var viewAdapter: CategoryAdapter
    private val tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
    private val ivToolbarBack: ImageButton get() = findViewById(R.id.ivToolbarBack)
    private val rvQuestions: RecyclerView get() = findViewById(R.id.rvQuestions)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_desk_chose_question)
        window.applyStatusBarColor(this, android.R.color.white)

        // The extra is checked for presence and for a non-null parcel before the assertion below
        // relies on it.
        if (intent.hasExtra("faq") && intent.getParcelableExtra<HelpDeskCategory>("faq") != null) {
            viewModel.store = intent.getParcelableExtra<HelpDeskCategory>("faq")!!
            viewModel.repository = this

            viewModel.store?.let {
                // Records the category screen view, using the category's categoryEnum as the
                // tracked value.
                AnalyticsManager.trackEventWithValue(AnalyticsEvent.SCREEN_HELPCENTER_CATEGORY, "Category", it.categoryEnum)
            }

            // The listener passes only a row position; resolving it to a question is left to the
            // view model.
            onClick = object: OnQuestionClickListener {
                override fun onQuestionClick(position: Int) {
                    viewModel.onItemClicked(position)
                }
            }

            // category is a resource id resolved through getText; a null category crashes rather
            // than showing an empty title.
            tvToolbarTitle.setText(getText(viewModel.store?.category ?: throw IllegalStateException("TOPIC HAS NOT BEEN SET!")))

            // The adapter is built from the category's question list, this activity and the click
            // listener.
            viewAdapter = CategoryAdapter(
                viewModel.store?.listOfQuestions ?: throw IllegalStateException("TOPIC HAS NOT BEEN SET!"),
                this,
                onClick
            )

            ivToolbarBack.setOnClickAction {
                onBackPressed()
            }

            rvQuestions.layoutManager = LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rvQuestions.adapter = viewAdapter

            applyBottomNavMargins()
        } else {
            Toast.makeText(
                this,
                getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        // Clears the view model's reference so it does not keep this destroyed activity.
        viewModel.repository = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    /**
     * A category with a null selectedPosition goes to AnswerActivity, which itself asserts
     * selectedPosition is set.
     */
    override fun onCategorySelected(category: HelpDeskCategory) {
        // A sign-up question opens the store signup flow directly instead of the answer screen
        val intent = if(category.selectedPosition != null && category.listOfQuestions[category.selectedPosition!!].btnAction == HelpDeskButtonAction.SIGN_UP) {
            // SKIP_INTRO is set to true so the signup flow skips its intro.
            Intent(this, AlriVelActivity::class.java).putExtra("SKIP_INTRO", true)
        } else {
            // AnswerActivity reads the category back from the same "faq" key.
            Intent(this, AnswerActivity::class.java).putExtra("faq", category)
        }

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    /**
     * Callback used by the adapter to report which question row was tapped.
     */
    interface OnQuestionClickListener {
        fun onQuestionClick(position: Int)
    }
}
