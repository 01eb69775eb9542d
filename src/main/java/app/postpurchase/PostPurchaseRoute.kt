package app.postpurchase

import android.app.Activity

/** Where a post-purchase step goes on from: its screen and the purchase's receipt. */
class PostPurchaseRoute(val activity: Activity, val receiptId: String?)
