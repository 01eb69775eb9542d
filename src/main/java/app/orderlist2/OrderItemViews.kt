/*
 * Read-only extension properties that give the order row's binding fields other names; each getter
 * returns the binding field itself, so no view is looked up or created.
 */
package app.orderlist2

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ui.binding.OrderItemBinding

// The views of an order row (order_list_item_new) under the names the order list uses.

val OrderItemBinding.starOneIcon: ImageView get() = starOne
val OrderItemBinding.starTwoIcon: ImageView get() = starTwo
val OrderItemBinding.starThreeIcon: ImageView get() = starThree
val OrderItemBinding.starFourIcon: ImageView get() = starFour
val OrderItemBinding.starFiveIcon: ImageView get() = starFive
val OrderItemBinding.storeNameLabel: TextView get() = storeName
val OrderItemBinding.purchaseDateLabel: TextView get() = purchaseDate
/**
 * Each property keeps the type of its binding field, so if a view in the layout changes type,
 * these getters fail to compile.
 */
val OrderItemBinding.pendingCollectionLabel: TextView get() = tvPendingCollection
val OrderItemBinding.cardView: CardView get() = cvOrder
val OrderItemBinding.orderStatusIcon: ImageView get() = orderStatus
val OrderItemBinding.ratingLayout: LinearLayout get() = overallRating
val OrderItemBinding.collectionTimeLabel: TextView get() = collectionTime
val OrderItemBinding.notConfirmedLabel: TextView get() = collectionNotConfirmed
val OrderItemBinding.notCollectedLabel: TextView get() = notCollected
