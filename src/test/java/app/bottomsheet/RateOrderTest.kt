/*
 * Robolectric tests that rate a collected order through the real screens against a fake backend,
 * then read the stored rating back. rateOnTheCard opens the order screen, checks that the rating
 * card sits above the bottom sheet, taps a star and Submit, and returns the order id together with
 * the sheet that opens. The tests then walk through the sheet's steps. settle advances the main
 * looper 100 ms at a time so animations finish, and ratingOf waits until the backend holds a
 * rating. orderScreen is set by rateOnTheCard so a test can reach the card afterwards.
 */
package app.bottomsheet

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.filter.OrderRatingReason
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.collectedOrder
import app.user.idleUntil
import app.user.openDiscoverAtDam
import app.user.rateOnDiscoverCard
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The stars on a collected order's rating card open the rating sheet, whose steps rate the order on the backend; Discover's card rates it too. */
@RunWith(RobolectricTestRunner::class)
class RateOrderTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    private lateinit var orderScreen: OrderActivity

    /** Four stars and up: the picked reason and the bag contents go with the rating. */
    @Test
    fun starsReasonAndSubmitRateTheOrder() {
        // Five stars lead straight to the reasons step, with no intro question.
        val (orderId, sheet) = rateOnTheCard(R.id.starFive)
        val reason = sheet.binding.suggestionsLayout.getChildAt(0)
        settle { reason.height > 0 }
        // The first chip must be the great-value reason, which the backend check below relies on.
        assertSeen(reason.findViewById(R.id.tvReason), sheet.context.getString(OrderRatingReason.GOOD_RATING_REASON_GREAT_VALUE.nameResId))
        reason.performClick()   // the first positive reason
        assertSeen(sheet.binding.btnPositive, sheet.context.getString(R.string.order_rating_bottomsheet_btn_next))
        sheet.binding.btnPositive.performClick()
        settle { sheet.binding.btnPositive.isShown && sheet.binding.editBagContents.isShown }   // the bag contents step grows in
        assertSeen(sheet.binding.editBagContents)
        sheet.binding.editBagContents.setText("Bread")
        val submit = sheet.binding.btnPositive
        assertSeen(submit, sheet.context.getString(R.string.order_rating_bottomsheet_btn_submit))
        // Measuring at the laid-out width with free height gives the height the button needs; a
        // smaller laid-out height means its text is cut.
        val height = submit.height
        submit.measure(View.MeasureSpec.makeMeasureSpec(submit.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals("Submit cut", submit.measuredHeight, height)
        submit.performClick()

        // Waits until the backend stores the rating, then checks the score, the reason as its
        // backend value and the typed contents.
        val rating = ratingOf(orderId)
        assertEquals(5, rating.overall.score)
        assertEquals(listOf(OrderRatingReason.GOOD_RATING_REASON_GREAT_VALUE.backendValue), rating.positiveRatingReasons)
        assertEquals("Bread", rating.bagContentsDescription)
    }

    /** Below four stars the sheet first asks, then rates the bag's content with its own stars. */
    @Test
    fun aLowRatingAsksForTheContentStars() {
        val (orderId, sheet) = rateOnTheCard(R.id.starTwo)
        settle { sheet.binding.btnPositive.height > 0 }
        // Two stars first bring up the intro asking whether to rate the bag.
        assertSeen(sheet.binding.title, sheet.context.getString(R.string.order_rating_bottomsheet_title_intro))
        assertSeen(sheet.binding.btnNegative, sheet.context.getString(R.string.order_rating_bottomsheet_btn_intro_negative))
        assertSeen(sheet.binding.btnPositive, sheet.context.getString(R.string.order_rating_bottomsheet_btn_intro_positive))
        sheet.binding.btnPositive.performClick()   // yes, rate the bag
        // Waits for the content stars to get listeners and a size before tapping.
        settle { sheet.binding.starOne.hasOnClickListeners() && sheet.binding.starOne.height > 0 }
        assertSeen(sheet.binding.starOne)
        sheet.binding.starOne.performClick()
        // 400 ms of looper time lets the star animation end and the step move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))   // the stars light up before the step moves on

        // The overall score comes from the card's two stars, and the content score from the
        // sheet's one star.
        val rating = ratingOf(orderId)
        assertEquals(2, rating.overall.score)
        assertEquals(1, rating.content.score)

        val reason = sheet.binding.suggestionsLayout.getChildAt(0)
        settle { reason.height > 0 }
        reason.performClick()
        settle { sheet.binding.btnPositive.isShown }
        sheet.binding.btnPositive.performClick()   // on to the store's service
        settle { sheet.binding.title.text == sheet.context.getString(R.string.order_rating_bottomsheet_title_service_rating) }
        assertSeen(sheet.binding.title, sheet.context.getString(R.string.order_rating_bottomsheet_title_service_rating))
        // The service step starts with every star deselected, checked through the drawable
        // resource each star was created from.
        for (star in sheet.starViews) assertEquals(R.drawable.star_deselected, shadowOf(star.drawable).createdFromResId)

        // The store's service, a reason, the bag's contents, Submit: the card thanks the user and offers help at once.
        sheet.binding.starOne.performClick()
        settle { sheet.binding.suggestionsLayout.childCount > 0 && sheet.binding.suggestionsLayout.getChildAt(0).height > 0 }
        sheet.binding.suggestionsLayout.getChildAt(0).performClick()
        settle { sheet.binding.btnPositive.isShown }
        sheet.binding.btnPositive.performClick()
        settle { sheet.binding.editBagContents.isShown && sheet.binding.btnPositive.isShown }
        sheet.binding.btnPositive.performClick()
        // The card lives on the order screen that rateOnTheCard saved.
        val card = orderScreen.cardFragment.value
        // Waiting for full alpha, not just visibility, makes sure the card's fade-in has finished
        // before its texts are checked.
        settle { card.findViewById<View>(R.id.btnNegative).let { it.isShown && it.alpha == 1f } }
        assertEquals(1f, card.findViewById<View>(R.id.titlePost).alpha)
        assertSeen(card.findViewById(R.id.titlePost), sheet.context.getString(R.string.order_rating_overall_post_rating))
        assertSeen(card.findViewById(R.id.ratingHelperText), sheet.context.getString(R.string.order_rating_overall_helptext_post_low_rating))
        assertSeen(card.findViewById(R.id.btnNegative), sheet.context.getString(R.string.helpdesk_btn_contact_us))
    }

    /** Discover's card for the collected order: a star, then Submit, rate it there. */
    @Test
    fun discoversCardRatesTheOrder() {
        val orderId = collectedOrder(backend)
        // The Discover card rates the order on its own: four stars there reach the backend as
        // score 4.
        rateOnDiscoverCard(openDiscoverAtDam(), R.id.starFour)
        assertEquals(4, ratingOf(orderId).overall.score)
    }

    /** A collected order opened in OrderActivity: [star] on its rating card, then submit opens the sheet. */
    private fun rateOnTheCard(star: Int): Pair<String, RatingBottomSheet> {
        val orderId = collectedOrder(backend)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderActivity::class.java,
            Intent(app, OrderActivity::class.java).putExtra("ORDERID", orderId)).setup().get()
        orderScreen = activity
        // Waits until the loaded order is REDEEMED, the state a collected order has here.
        idleUntil { activity.orderVM.order.value?.state == OrderState.REDEEMED }
        val card = activity.cardFragment.value
        val list = activity.findViewById<RecyclerView>(R.id.rvOrder)
        list.scrollToPosition(activity.orderPresenter.itemCount - 1)   // the rating card sits below the order's status
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Submit's listener is set once the card is bound.
        idleUntil { card.findViewById<View>(R.id.btnSubmit).hasOnClickListeners() }

        val submit = card.findViewById<View>(R.id.btnSubmit)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))   // the sheet shows the collection
        list.scrollBy(0, list.height)   // to the list's end: the rating card, Submit and all, stands above the sheet
        // The on-screen y of the card and of the sheet, so the card's bottom can be compared with
        // the sheet's top.
        val (cardAt, sheetAt) = listOf<View>(card, activity.findViewById(R.id.orderBottomSheet)).map { v -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue("rating card's Submit under the sheet", submit.isShown && cardAt + card.height <= sheetAt)
        assertFalse(submit.isEnabled)   // no star picked yet
        assertSeen(card.findViewById(star))
        card.findViewById<View>(star).performClick()
        assertSeen(submit, app.getString(R.string.order_rating_bottomsheet_btn_submit))
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The sheet is the latest dialog; the cast fails the test if another dialog opened last.
        return orderId to ShadowDialog.getLatestDialog() as RatingBottomSheet
    }

    /** Lets the screen's animations run, 100 ms at a time, until [done]. */
    private fun settle(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    private fun ratingOf(orderId: String): OrderRatingItem {
        // Polls until the backend's order carries a rating; !! fails if the backend does not know
        // the order id.
        idleUntil { synchronized(backend.state) { backend.state.orders[orderId]!!.rating } != null }
        return synchronized(backend.state) { backend.state.orders[orderId]!!.rating } as OrderRatingItem
    }
}
