/*
 * Loads the orders and picks what the main screen shows: a prompt for newly arrived orders, then,
 * by the number of current orders, a voucher snackbar or an opt-in prompt (none), a single-order
 * dialog (one) or a two-order confirm dialog (more). State is shared through presenter flags.
 * isProcessingReceipts stays true while the new-order prompt awaits a choice. While it is true,
 * the receipt and voucher markers are hidden and the pending flags are kept.
 */
package app.main

import android.os.Handler
import android.os.Looper
import app.database.AppSettingsManager
import app.database.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

suspend fun checkReceipts(presenter: MainPresenter, showReceiptsPrompt: Boolean) {
    val orders = presenter.dataSource.getOrders()
    presenter.isRefreshing = false
    // getOrders returns a pair: first holds the current orders that choose the branch below,
    // second the newly arrived ones.
    val currentOrders = orders.first
    val newOrders = orders.second
    if (newOrders.isNotEmpty()) {
        presenter.isProcessingReceipts = true
        presenter.view.showOrders(
            newOrders,
            {
                if (newOrders.size == 1) {
                    presenter.navigator.showOrderDetails(newOrders[0])
                } else {
                    // Set when any new order has the same orderId as some current order; one match
                    // is enough to go to the order list instead of showOrders.
                    var orderFound = false
                    for (newOrder in newOrders) {
                        for (currentOrder in currentOrders) {
                            if (newOrder.orderId == currentOrder.orderId) {
                                orderFound = true
                            }
                        }
                    }
                    if (!orderFound) {
                        presenter.navigator.showOrders()
                    } else {
                        presenter.navigator.showOrderList()
                    }
                }
                // Both callbacks reset the flag, so later calls can show markers and clear pending
                // flags again.
                presenter.isProcessingReceipts = false
            },
            {
                presenter.isProcessingReceipts = false
            }
        )
    }
    when (currentOrders.size) {
        0 -> {
            var shownVouchers = false
            if (UserSession.instance.userSettings!!.hasAnyVouchers) {
                presenter.isCheckingVouchers = true
                // The voucher check runs on the main dispatcher and join suspends until it ends,
                // so shownVouchers is already set when the opt-in condition reads it.
                presenter.scope.launch(Dispatchers.Main) {
                    shownVouchers = checkVouchers(presenter)
                }.join()
                presenter.isCheckingVouchers = false
            }
            if (!shownVouchers &&
                !UserSession.instance.userSettings!!.isBusiness &&
                (!presenter.userPrefs.isEmailPromptShown || !presenter.userPrefs.isNotificationPromptShown) &&
                (AppSettingsManager.instance.shouldPromptForCountry(UserSession.instance.user.countryIso))
            ) {
                // Email counts as handled when the user opted in or has no email. Notifications
                // count as handled when they are enabled or prompting for them is not allowed.
                // Only an unhandled one is asked for.
                val hasEmailOptin = UserSession.instance.user.newsletterOptIn ||
                        UserSession.instance.user.email.isNullOrEmpty()
                val hasNotificationsEnabled = presenter.dataSource.isNotificationsEnabled() ||
                        !presenter.userPrefs.isNotificationPromptAllowed
                if (!hasEmailOptin || !hasNotificationsEnabled) {
                    // The email prompt takes precedence over the notification prompt. Each is
                    // shown at most once, and only if its stored time is 0 or more than three days
                    // old: a time four days ago passes, two days ago does not.
                    if (!hasEmailOptin &&
                        !presenter.userPrefs.isEmailPromptShown &&
                        (presenter.userPrefs.emailPromptTime == 0L ||
                                System.currentTimeMillis() - presenter.userPrefs.emailPromptTime > TimeUnit.DAYS.toMillis(
                            3
                        ))
                    ) {
                        // The shown flag is set at once, before the 2000 ms delayed navigation, so
                        // another call during the delay fails the check above and schedules
                        // nothing.
                        presenter.userPrefs.isEmailPromptShown = true
                        Handler(Looper.getMainLooper()).postDelayed({
                            presenter.navigator.showNewsletterOptIn()
                        }, 2000)
                    } else if (!hasNotificationsEnabled &&
                        !presenter.userPrefs.isNotificationPromptShown &&
                        (presenter.userPrefs.notificationPromptTime == 0L ||
                                System.currentTimeMillis() - presenter.userPrefs.notificationPromptTime > TimeUnit.DAYS.toMillis(
                            3
                        ))
                    ) {
                        presenter.userPrefs.isNotificationPromptShown = true
                        Handler(Looper.getMainLooper()).postDelayed({
                            presenter.navigator.showOptIn()
                        }, 2000)
                    }
                }
            }
        }
        1 -> {
            val currentOrder = currentOrders[0]
            // Both interval bounds are forced non-null, so an order without a pickup interval or
            // either bound throws here.
            val intervalStart = currentOrder.pickupInterval?.intervalStart!!
            val intervalEnd = currentOrder.pickupInterval!!.intervalEnd!!
            // Markers are offered only when the caller asked for them, no new-order prompt is
            // being processed and the presenter has something pending.
            val newReceiptAvailable = showReceiptsPrompt &&
                    !presenter.isProcessingReceipts &&
                    presenter.hasPendingReceipts
            val newVoucherAvailable = showReceiptsPrompt &&
                    !presenter.isProcessingReceipts &&
                    presenter.hasPendingVouchers
            // Prefers the item logo and falls back to the store logo; null if neither has a
            // current URL.
            val imageUrl = currentOrder.itemLogo?.currentUrl ?: currentOrder.storeLogo?.currentUrl
            presenter.view.showDialog(
                intervalStart,
                intervalEnd,
                newReceiptAvailable,
                newVoucherAvailable,
                imageUrl,
                {
                    presenter.view.recreateActivity()
                    presenter.view.showEmptyState()
                    presenter.navigator.showOrderDetails(currentOrder)
                }
            )
            // Pending flags are cleared only when they could have been shown, so they survive a
            // call made while new orders are being processed.
            if (showReceiptsPrompt && !presenter.isProcessingReceipts) {
                presenter.hasPendingReceipts = false
                presenter.hasPendingVouchers = false
            }
        }
        else -> {
            // This branch means two or more orders, so index 1 exists. Only the first two are
            // shown, and the end time comes from the first order.
            val firstOrder = currentOrders[0]
            val secondOrder = currentOrders[1]
            val intervalEnd = firstOrder.pickupInterval?.intervalEnd!!
            val newReceiptAvailable = showReceiptsPrompt &&
                    !presenter.isProcessingReceipts &&
                    presenter.hasPendingReceipts
            val newVoucherAvailable = showReceiptsPrompt &&
                    !presenter.isProcessingReceipts &&
                    presenter.hasPendingVouchers
            val firstImage = firstOrder.itemLogo?.currentUrl ?: firstOrder.storeLogo?.currentUrl
            val secondImage = secondOrder.itemLogo?.currentUrl ?: secondOrder.storeLogo?.currentUrl
            presenter.view.showConfirmDialog(
                intervalEnd,
                newReceiptAvailable,
                newVoucherAvailable,
                firstImage,
                secondImage
            ) {
                presenter.view.recreateActivity()
                presenter.view.showEmptyState()
                presenter.navigator.showOrderList()
            }
            if (showReceiptsPrompt && !presenter.isProcessingReceipts) {
                presenter.hasPendingReceipts = false
                presenter.hasPendingVouchers = false
            }
        }
    }
}
