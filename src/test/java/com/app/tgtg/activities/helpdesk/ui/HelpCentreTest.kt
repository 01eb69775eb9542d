/*
 * Walks the help centre from ChooseTopicActivity to ChooseQuestionActivity to AnswerActivity. Each
 * next screen is built from the intent the previous one started, and its titles and texts are
 * checked against string resources. The question list is measured and laid out by hand so that its
 * first row exists as a view holder.
 */
package com.app.tgtg.activities.helpdesk.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.user.assertSeen
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help centre topic "my order" → its questions → the answer to the one tapped. */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @Test
    fun aTopicListsItsQuestionsAndATappedQuestionShowsItsAnswer() {
        val topics = Robolectric.buildActivity(ChooseTopicActivity::class.java).setup().get()
        val title = topics.findViewById<TextView>(R.id.tvToolbarTitle)
        assertSeen(title, topics.getString(R.string.helpdesk_topic_toolbar_title))
        val myOrder = topics.findViewById<View>(R.id.myOrderLayout).also { assertSeen(it) }
        // Comparing edges makes sure the title lies above the topic, not overlapping it.
        assertTrue("the title reads before the topics", title.bottom <= myOrder.top)
        myOrder.performClick()
        val toQuestions = shadowOf(topics).nextStartedActivity
        assertEquals(ChooseQuestionActivity::class.java.name, toQuestions.component!!.className)

        // visible() attaches the window, which the rows need in order to be laid out.
        val questions = Robolectric.buildActivity(ChooseQuestionActivity::class.java, toQuestions).setup().visible().get()
        val list = questions.findViewById<RecyclerView>(R.id.rvQuestions)
        // The my-order topic has exactly seven questions.
        assertEquals(7, list.adapter!!.itemCount)
        // Measuring and laying the list out at 1080 by 1920 creates its view holders; without
        // this, findViewHolderForAdapterPosition would return null and the !! below would throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertSeen(questions.findViewById(R.id.tvToolbarTitle), questions.getString(R.string.helpdesk_topic_my_order))
        // Position 0 must be the cancel-order question, and its row is a plain TextView.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertSeen(first, questions.getString(R.string.helpdesk_topic_order_question_cancel_order))
        first.performClick()
        val toAnswer = shadowOf(questions).nextStartedActivity
        assertEquals(AnswerActivity::class.java.name, toAnswer.component!!.className)

        // The answer screen gets the question only through the intent, so both texts must match
        // the question that was tapped.
        val answer = Robolectric.buildActivity(AnswerActivity::class.java, toAnswer).setup().get()
        assertSeen(answer.findViewById(R.id.tvQuestion), answer.getString(R.string.helpdesk_topic_order_question_cancel_order))
        assertSeen(answer.findViewById(R.id.tvAnswer), answer.getString(R.string.helpdesk_topic_order_answer_cancel_order))
    }
}
