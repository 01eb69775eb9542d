/*
 * Checks that buying two bags updates the saved-bags count shown on the More tab. The test pins
 * the backend clock to noon, approves payments, raises the quantity in the checkout sheet and pays
 * with BLIK. It waits until the per-user count in the user settings reads 2. It then hosts a fresh
 * MoreFragment in a plain activity and checks the number and label it shows.
 */
package app.discover2

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.checkout.atNoon
import app.checkout.choose
import app.checkout.openCheckoutSheet
import app.checkout.payWithBlik
import app.checkout.runUntil
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.PaymentType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Right after paying for two bags the app asks impact/v1/{id} again, and the More tab shows them saved. */
@RunWith(RobolectricTestRunner::class)
class ImpactCountTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theMoreTabShowsTheBagsJustBought() {
        // Noon on the backend keeps the item's pickup window open whatever the hour of the run.
        backend.atNoon()
        backend.approveAllPayments()
        val sheet = openCheckoutSheet()
        // Raises the quantity from one to two, so the awaited count is 2.
        sheet.binding!!.ivIncreaseQuantity.performClick()
        sheet.binding!!.btnBuy.performClick()
        // Step 2 of the sheet is payment-method choice, which must be reached before choose().
        runUntil { sheet.currentStep == 2 }
        sheet.choose(PaymentType.BLIK).payWithBlik()
        // The app stores the count it is answered.
        runUntil { AppSettings2.usersettings.getInt("${UserSession.instance.user.userId}_magicBagCount", 0) == 2 }

        // A bare activity hosts the fragment, so only MoreFragment's own reading of the stored
        // count is tested.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        val more = MoreFragment()
        // commitNow attaches the fragment synchronously, so requireView() works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, more).commitNow()
        shadowOf(Looper.getMainLooper()).idle()   // its layout
        assertSeen(more.requireView().findViewById<TextView>(R.id.tvMagicBagNumber), "2")
        assertSeen(more.requireView().findViewById<TextView>(R.id.tvMagicBagLabel), activity.getString(R.string.more_stuff_menu_item_bags_saved))
    }
}
