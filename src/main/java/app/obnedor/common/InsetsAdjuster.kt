package app.obnedor.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import hb.t_2
import java.util.Date
import li.c0
import li.l_2
import li.m_2
import listeners.SnackbarActionListener
import app.main.MainOverlayView

/**
 * Shared callback whose work is picked by [kind]: it pads views by the latest insets, shows the
 * "update downloaded" snackbar, continues Firebase tasks or records uploaded events.
 */
@Suppress("UNCHECKED_CAST")
class InsetsAdjuster(val receiver: Any?, val argument: Any?, val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any>, xc.a_2.a_3<Any?>, se.a_2<Any?, Any?> {

  /**
   * Kind 0 pads views by the insets; every other kind shows the update snackbar. Kinds 3, 4 and
   * others belong to the Firebase continuation and must not reach this method.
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
        val view: View = owner.findCachedViewById(R.id.bottomNavigationBar) as BottomNavigationView
        val snackbar =
            Snackbar.make(
                view,
                view.resources.getText(R.string.in_app_update_download_complete_snackbar),
                Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(action, SnackbarActionListener(owner, 1))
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

  override fun f(task: se.g<Any?>): Any? {
    return when (kind) {
      3 -> {
        val context = receiver as Context
        val intent = argument as Intent
        // A 402 result is passed to another call only when nd.g.a() holds. Any other result
        // returns the task unchanged.
        if (nd.g.a() && task.l() as Int == 402) m_2.a(context, intent).h(l_2.b, t_2.i) else task
      }
      4 -> {
        val requests = receiver as c0
        val key = argument as String
        // Removing the key under the map's lock lets a later request for the same key start anew.
        // The task still passes through unchanged.
        synchronized(requests) {
          requests.b.remove(key)
          task
        }
      }
      else -> {
        val fetchHandler = receiver as com.google.firebase.remoteconfig.internal.a_2
        val fetchTime = argument as Date
        // On success the status is -1 and the fetch time is stored. A throttled failure writes 2,
        // and any other failure writes 1.
        if (task.p()) {
          val metadata = fetchHandler.g
          synchronized(metadata.b) {
            metadata.a
                .edit()
                .putInt("last_fetch_status", -1)
                .putLong("last_fetch_time_in_millis", fetchTime.time)
                .apply()
          }
        } else {
          val error = task.k()
          // A failed task with no exception leaves the stored status unchanged.
          if (error != null) {
            if (error is FirebaseRemoteConfigFetchThrottledException) {
              val metadata = fetchHandler.g
              synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 2).apply()
              }
            } else {
              val metadata = fetchHandler.g
              synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 1).apply()
              }
            }
          }
        }
        task
      }
    }
  }

  /**
   * Hands the events to the uploader's store and always yields null.
   */
  override fun a(): Any? {
    val uploader = receiver as vc.i_2
    val events = argument as Iterable<Nothing>
    uploader.c.j(events)
    return null
  }
}
