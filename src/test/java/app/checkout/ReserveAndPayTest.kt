/*
 * Drives the item view's checkout sheet through pricing, reservation and payment against a
 * signed-in backend whose clock is fixed at noon UTC. The internal helpers are used in order.
 * atNoon fixes the clock, and openCheckoutSheet opens item i1 and gets past the allergens step.
 * choose picks an Adyen method on the payment options step and returns its payment fragment, and
 * payWithBlik fills in and submits the BLIK form. The tests then read the single order from
 * backend state under its lock to check its quantity, status, payment state and failure reason,
 * and find the error dialog by its "error_view" tag.
 */
package app.checkout

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bottomsheet.ErrorViewDialog
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.adyen.checkout.card.CardView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.payment.PaymentType
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendStub
import stubserver.OrderStatus
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** As idleUntil, with the clock moving so the sheets' step animations end. */
internal fun runUntil(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

/** Noon UTC: before i1's pickup window ends, at any hour of the run. */
internal fun BackendStub.atNoon() = synchronized(state) {
    // Today's date is taken in UTC from the real clock and fixed at 12:00, so only the time of day
    // is pinned and the date still follows the run.
    state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
}

/** Opens i1's item view (from a list, near the Dam) and its checkout sheet, past the allergens step. */
internal fun openCheckoutSheet(): EmbeddedCheckoutFragment {
    AppSettings2.setLocation(52.3731, 4.8926)   // Dam, as picked in the location picker
    AppSettings2.setLocation("Selected location")
    val intent = Intent(RuntimeEnvironment.getApplication(), ItemViewActivity::class.java).putExtra("item_id", "i1")
    val controller = Robolectric.buildActivity(ItemViewActivity::class.java, intent)
    shadowOf(controller.get()).setIsTaskRoot(false)   // opened from a list below it
    // setup takes the activity through create, start and resume; the task-root flag is set before
    // this, so the activity has it from creation.
    val activity = controller.setup().get()
    // The action button is clicked only once the item has loaded.
    idleUntil { activity.viewModel.item.value != null }
    activity.binding.actionButton.performClick()
    runUntil { activity.supportFragmentManager.findFragmentByTag("CHECKOUT") != null }
    val sheet = activity.supportFragmentManager.findFragmentByTag("CHECKOUT") as EmbeddedCheckoutFragment
    // An adapter on priceParts shows that the sheet has its price lines.
    runUntil { sheet.binding?.priceParts?.adapter != null }
    sheet.binding!!.btnAllergensPositive.performClick()
    // Step 1 is where the tests change the quantity and tap Buy.
    runUntil { sheet.currentStep == 1 }
    return sheet
}

/** On the payment options step: taps the listed Adyen method of [type] and waits for its payment screen. */
internal fun EmbeddedCheckoutFragment.choose(type: PaymentType): CheckoutFragment {
    val host = requireActivity()
    val options = binding!!.optionList
    runUntil { options.childCount > 0 }
    assertTrue(options.isShown && options.height > 0 && options.getGlobalVisibleRect(Rect()))   // the sheet is up, not slid off
    // Rows are matched on both provider and type through a paymentMethods that may be null, and a
    // null never matches.
    val row = paymentMethodsAdapter!!.paymentMethodWrappers.indexOfFirst { it.paymentMethods?.paymentProvider == "ADYEN" && it.paymentMethods?.paymentType == type }
    // A RecyclerView has view holders only for laid-out rows, so the row is scrolled into view and
    // its holder waited for.
    options.scrollToPosition(row)
    runUntil { options.findViewHolderForAdapterPosition(row) != null }
    options.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    // The fragment is looked up by tag, and a non-null view shows it has been created.
    runUntil { host.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")?.view != null }
    return host.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as CheckoutFragment
}

/** Types a code into the shown BLIK form and pays: the billing stand-in answers. */
internal fun CheckoutFragment.payWithBlik() {
    val form = binding!!.blikView
    runUntil { form.isShown && form.height > 0 }
    // The code field is reached by the Adyen BLIK module's own view id.
    form.findViewById<TextInputLayout>(com.adyen.checkout.blik.R.id.textInputLayout_blikCode).editText!!.setText("777123")
    // Pay is clicked only after it turns enabled for the filled form.
    runUntil { binding!!.btnPay.isEnabled }
    binding!!.btnPay.performClick()
}

/**
 * The item view's checkout sheet prices the chosen quantity (getPriceCalculations) and Buy reserves it
 * (order/v6/create/{itemId}); the sheet then lists the payment methods and the chosen one opens its form, the
 * order staying reserved and unpaid until paid. A payment the billing refuses shows the payment error.
 */
@RunWith(RobolectricTestRunner::class)
class ReserveAndPayTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun buyingReservesTheChosenQuantityAndOpensTheCardForm() {
        backend.atNoon()
        val sheet = openCheckoutSheet()
        sheet.binding!!.ivIncreaseQuantity.performClick()
        // One increase tap shows 2, so the sheet starts at a quantity of 1.
        assertEquals("2", sheet.binding!!.tvSelectedQuantity.text.toString())
        val prices = sheet.binding!!.priceParts.adapter
        // The last price line is taken as the total.
        val total = prices.getItem(prices.count - 1) as EmbeddedCheckoutFragment.PriceLine
        // The regex accepts either 7.98 or 7,98, so the check holds with either decimal separator;
        // the amount itself is the failure message.
        assertTrue(total.amount, Regex("7[.,]98").containsMatchIn(total.amount))

        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }

        // single also asserts that Buy created exactly one order.
        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        assertEquals(sheet.getViewModel().orderId, order.id)
        assertEquals(2, order.quantity)
        assertEquals(OrderStatus.RESERVED, order.status)
        // A null payment state alongside RESERVED means reserved but not yet paid.
        assertNull(order.paymentState)
        assertEquals(View.VISIBLE, sheet.binding!!.llPaymentOptions.visibility)

        val pay = sheet.choose(PaymentType.CREDITCARD)
        // Counted across all providers, so CREDITCARD listed more than once would fail here.
        assertEquals(1, sheet.paymentMethodsAdapter!!.paymentMethodWrappers.count { it.paymentMethods?.paymentType == PaymentType.CREDITCARD })   // offered once
        // The card form is added to the container as its only child.
        runUntil { pay.binding!!.cardContainer.childCount == 1 }
        val form = pay.binding!!.cardContainer.getChildAt(0)
        assertTrue(form is CardView && form.isShown && form.height > 0)
        assertSeen(pay.binding!!.saveCardCheckbox, pay.getString(R.string.checkout_save_card))

        // The form encrypts the card with the stand-in's public key, so Pay submits it; billing refuses, then approves it.
        mapOf(com.adyen.checkout.card.R.id.textInputLayout_cardNumber to "4111 1111 1111 1111", com.adyen.checkout.card.R.id.textInputLayout_expiryDate to "03/30",
            com.adyen.checkout.card.R.id.textInputLayout_securityCode to "737").forEach { (id, text) -> form.findViewById<TextInputLayout>(id).editText!!.setText(text) }
        runUntil { pay.binding!!.btnPay.isEnabled }
        pay.binding!!.btnPay.performClick()
        // Waits for both: the refusal recorded on the order, and the error dialog's view in the
        // payment fragment.
        runUntil { synchronized(backend.state) { order.failureReason == "REFUSED" } && pay.childFragmentManager.findFragmentByTag("error_view")?.view != null }
        backend.approvePayment(order.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))   // the user reads the error, then taps Pay again
        pay.binding!!.btnPay.performClick()
        // Either an authorized payment state or a PAID order counts as the second attempt going
        // through.
        runUntil { synchronized(backend.state) { order.paymentState == "AUTHORIZED" || order.status == OrderStatus.PAID } }
    }

    @Test
    fun aRefusedPaymentShowsThePaymentError() {
        backend.atNoon()
        val sheet = openCheckoutSheet()
        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }
        val pay = sheet.choose(PaymentType.BLIK)
        pay.payWithBlik()

        // The nullable cast keeps the wait going while the dialog is absent instead of throwing.
        runUntil { (pay.childFragmentManager.findFragmentByTag("error_view") as ErrorViewDialog?)?.view != null }
        val title = pay.childFragmentManager.findFragmentByTag("error_view")!!.requireView().findViewById<TextView>(R.id.errorTitle)
        assertTrue(title.isShown && title.height > 0)
        // For this refusal the title is the string for a failed payment of another kind.
        assertEquals(pay.getString(R.string.payment_error_title_failed_other), title.text.toString())
        // The failure reason is read under the state lock, like every read of backend state here.
        assertEquals("REFUSED", synchronized(backend.state) { backend.state.orders.values.single().failureReason })
    }
}
