/*
 * Drives the redeem slider: a release above 95 calls the redeemer's listener, and any lower
 * release snaps the swiper back to 0.
 */
package app.orderview

import android.widget.SeekBar
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.activities.orderview.OrderSwiper

class RedeemSeekBarListener(private val redeemer: OrderRedeemer) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar.progress > 95) {
            redeemer.redeemListener?.onRedeem()
        } else {
            (redeemer.findViewCached(R.id.slideCollect) as OrderSwiper).progress = 0
        }
    }

    /**
     * The hint text fades twice as fast as the slider moves: progress 25 gives alpha 0.5, and from
     * 50 on the alpha is 0 or below.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        (redeemer.findViewCached(R.id.sliderText) as TextView).alpha = 1 - progress.toFloat() / 100 * 2
    }

}
