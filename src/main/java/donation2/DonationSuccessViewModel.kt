package donation2

import androidx.lifecycle.ViewModel
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity

/**
 *   A ViewModel for the Donation Success Screen.
 */
class DonationSuccessViewModel : ViewModel() {

    /**
     * All fields start null and must be set by the caller before use.
     */
    var title : String? = null
    var message : String? = null
    var items : ArrayList<String>? = null
    var details : DonationSuccessActivity.Navigator? = null

    /** The receipt and remaining post-purchase destinations, and who walks on to them. */
    var receiptId: String? = null
    var destinations: ArrayList<String>? = null
    var navigator: DonationSuccessActivity.Navigator? = null
}
