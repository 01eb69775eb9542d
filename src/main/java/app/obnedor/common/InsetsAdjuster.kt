/*
 * One callback object serves several unrelated callers. The constructor's receiver and argument
 * are cast to whatever types kind selects, and the interface method the caller invokes picks the
 * group of behaviours. As an Rx consumer it pads views or shows the update snackbar. As a task
 * continuation it post-processes Firebase tasks, and as a critical section it records uploaded
 * events. A receiver or argument that does not match the kind fails with a ClassCastException at
 * the cast.
 */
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
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.util.Date
import upload.CarouselTouchListener
import app.main.MainOverlayView

/**
 * Shared callback whose work is picked by [kind]: it pads views by the latest insets, shows the
 * "update downloaded" snackbar, continues Firebase tasks or records uploaded events.
 */
@Suppress("UNCHECKED_CAST")
class InsetsAdjuster(val receiver: Any?, val argument: Any?, val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any>, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?> {

  /**
   * Only kind 0 is the padding case; every other kind falls to the snackbar branch.
   */
  override fun accept(value: Any) {
    when (kind) {
      0 -> {
        val topViews = receiver as Array<View>
        val bottomViews = argument as Array<View>
        val insets = value as BaseActivity.MarginInsets
        topViews.forEach { view ->
          view.apply {
            // The offset is added to the current padding, so it accumulates: with offsets made as
            // deltas from the previous insets, top insets of 24 and then 30 add 24 and then 6,
            // which raises the padding by 30 in total.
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
        // The lookup goes through the overlay's view cache, so the snackbar is anchored to the
        // bottom navigation bar.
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
        params.setMargins(24, 24, 24, owner.bottomNavViewHeight + 24 + insets.bottomInset)
        snackbarView.layoutParams = params
        snackbarView.background = ContextCompat.getDrawable(owner.context, R.drawable.snackbar_bg)
        snackbar.show()
      }
    }
  }

  /**
   * Returns the incoming task unless kind 3 replaces it; kind 0 has no case here and falls into
   * the Remote Config branch.
   */
  override fun then(task: Task<Any?>): Any? {
    return when (kind) {
      3 -> {
        val context = receiver as Context
        val intent = argument as Intent
        // The intent goes to FcmBroadcastProcessor only on Android O or later and only when the
        // task result is 402; the continuation runs on the calling thread and yields -1.
        if (PlatformVersion.isAtLeastO() && task.result as Int == 402) FcmBroadcastProcessor(context).process(intent).continueWith({ it.run() }) { -1 } else task
      }
      4 -> {
        val requests = receiver as TokenRequestDeduplicator
        val key = argument as String
        // The key is removed while the lock on requests is held, and the same task is then passed
        // on.
        synchronized(requests) {
          requests.getTokenRequests.remove(key)
          task
        }
      }
      else -> {
        val fetchHandler = receiver as ConfigFetchHandler
        val fetchTime = argument as Date
        // A successful fetch records status -1 and the fetch time, a throttling error records 2
        // and any other error records 1. A failed task with no exception records nothing.
        if (task.isSuccessful) {
          val metadata = fetchHandler.frcMetadata
          synchronized(metadata.frcInfoLock) {
            metadata.frcMetadata
                .edit()
                .putInt("last_fetch_status", -1)
                .putLong("last_fetch_time_in_millis", fetchTime.time)
                .apply()
          }
        } else {
          val error = task.exception
          if (error != null) {
            if (error is FirebaseRemoteConfigFetchThrottledException) {
              val metadata = fetchHandler.frcMetadata
              synchronized(metadata.frcInfoLock) {
                metadata.frcMetadata.edit().putInt("last_fetch_status", 2).apply()
              }
            } else {
              val metadata = fetchHandler.frcMetadata
              synchronized(metadata.frcInfoLock) {
                metadata.frcMetadata.edit().putInt("last_fetch_status", 1).apply()
              }
            }
          }
        }
        task
      }
    }
  }

  /**
   * Ignores kind: every call treats the receiver as the uploader and records success for the given
   * events.
   */
  override fun execute(): Any? {
    val uploader = receiver as CarouselTouchListener
    val events = argument as Iterable<Nothing>
    uploader.eventStore.recordSuccess(events)
    return null
  }
}
