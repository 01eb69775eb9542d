/*
 * Shifts a card holder's header and list down by the same amount: offsetY plus dpToPx(12).
 */
package app.discover3

import app.auth2.dpToPx

class OffsetRunnable(val holder: DiscoverCardHolder, val offsetY: Float): Runnable {
    override fun run() {
        val offsetY = offsetY + dpToPx(12)
        holder.binding.header.translationY = offsetY
        holder.binding.recyclerView.translationY = offsetY
    }
}
