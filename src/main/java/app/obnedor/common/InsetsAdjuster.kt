package app.obnedor.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.main.MainOverlayView

/**
 * Shared callback whose work is picked by [kind]: it pads views by the latest insets, or shows the
 * "update downloaded" snackbar. (The Firebase task and event-upload roles of this merged class
 * belong to the Firebase libraries, which hold their own callbacks.)
 */
@Suppress("UNCHECKED_CAST")
class InsetsAdjuster(val receiver: Any?, val argument: Any?, val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {

  /**
   * Kind 0 pads views by the insets; every other kind shows the update snackbar.
   */
  override fun accept(value: Any) {
    when (kind) {
      0 -> {
        val topViews = receiver as Array<View>
        val bottomViews = argument as Array<View>
        val insets = value as BaseActivity.MarginInsets
        topViews.forEach { view ->
          view.apply {
            // Adds only the change since the previous insets, so repeated emissions never stack
            // padding twice. For example, tops of 24 then 48 add 24 each time.
            setPadding(paddingLeft, paddingTop + insets.topOffset, paddingRight, paddingBottom)
          }
        }
        bottomViews.forEach { view ->
          view.apply {
            setPadding(
                paddingLeft, paddingTop, paddingRight, paddingBottom + insets.bottomOffset)
          }
        }
      }
      else -> {
        val owner = receiver as MainOverlayView
        val action = argument as String
        val insets = value as BaseActivity.MarginInsets
        val view: View = owner.findCachedView(R.id.bottomNavigationBar) as BottomNavigationView
        val snackbar =
            Snackbar.make(
                view,
                view.resources.getText(R.string.in_app_update_download_complete_snackbar),
                Snackbar.LENGTH_INDEFINITE)
        // The action installs the downloaded update.
        snackbar.setAction(action) { AppUpdateManagerFactory.create(owner.context).completeUpdate() }
        snackbar.setActionTextColor(ContextCompat.getColor(owner.context, android.R.color.white))
        val snackbarView = snackbar.view
        val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        // Keep the snackbar above the bottom navigation and the bottom inset.
        params.setMargins(24, 24, 24, owner.bottomNavViewHeight + 24 + insets.verticalInset)
        snackbarView.layoutParams = params
        snackbarView.background = ContextCompat.getDrawable(owner.context, R.drawable.snackbar_bg)
        snackbar.show()
      }
    }
  }
}
