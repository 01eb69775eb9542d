/*
 * A compound control that inflates its layout and shows one of two inputs. With accessibility on,
 * it shows a collect button wired to RedeemClickHandler; otherwise it shows an OrderSwiper slider
 * wired to RedeemSeekBarListener. Both handlers receive this view, and redeemListener is the
 * callback slot they can reach.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import extensions.setOnClickAction
import app.orderview.RedeemClickHandler
import app.orderview.RedeemSeekBarListener
import app.auth2.isAccessibilityEnabled

import com.app.tgtg.R

class OrderRedeemer(context: Context, attrs: AttributeSet) :
  LinearLayout(context, attrs, 0) {

  interface RedeemListener {
    fun onRedeem()
  }

  /**
   * Declared before the init block so that it already exists when init looks up views, because
   * property initializers and init blocks run in source order.
   */
  private var viewCache = mutableMapOf<Int, View>()
  var redeemListener: RedeemListener? = null

  init {
    View.inflate(context, R.layout.order_redeemer_view, this)
    // With accessibility on, a button replaces the slide-to-collect control
    if (isAccessibilityEnabled(this.context)) {
      findViewCached(R.id.accessibilityContainer).let {
        (it as ConstraintLayout).visibility = View.VISIBLE
      }
      findViewCached(R.id.slideContainer).let {
        (it as ConstraintLayout).visibility = View.GONE
      }
      findViewCached(R.id.btnCollect).let {
        (it as Button).setOnClickAction(RedeemClickHandler(this))
      }
    } else {
      findViewCached(R.id.accessibilityContainer).let {
        (it as ConstraintLayout).visibility = View.GONE
      }
      findViewCached(R.id.slideContainer).let {
        (it as ConstraintLayout).visibility = View.VISIBLE
      }
      findViewCached(R.id.slideCollect).let {
        (it as OrderSwiper).setOnSeekBarChangeListener(RedeemSeekBarListener(this))
      }
    }
  }

  fun findViewCached(resId: Int): View? = viewCache.getOrPut(resId) { findViewById(resId) ?: return null }

  /**
   * The cast throws if the layout has no slideCollect view.
   */
  fun setProgress(progress: Int) {
    (findViewCached(R.id.slideCollect) as OrderSwiper).progress = progress
  }
}
