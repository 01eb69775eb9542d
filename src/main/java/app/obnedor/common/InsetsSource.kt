/*
 * Connects the decor view's insets listener to an RxJava Observable: subscribing installs the
 * listener and asks for a fresh insets pass, so the first value arrives without waiting for a
 * layout change. The activity's previousInsets is read and replaced on each pass, so each change
 * is measured against the last emitted value.
 */
package app.obnedor.common

import androidx.core.view.ViewCompat
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Emits the activity's window insets as [BaseActivity.MarginInsets]: each emission carries the
 * top and bottom system insets and their change since the previous one (the top views are padded
 * by the first, the bottom views by the second). Every value is emitted, all-zero insets too (a
 * window without system bars only gets those).
 */
class InsetsSource(private val activity: BaseActivity) : ObservableOnSubscribe<BaseActivity.MarginInsets> {

  override fun subscribe(emitter: ObservableEmitter<BaseActivity.MarginInsets>) {
    // The window's own view gets the insets first; its fitting would consume them before the content.
    val root = activity.window.decorView
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
      val top = insets.systemWindowInsetTop
      val bottom = insets.systemWindowInsetBottom
      val marginInsets = activity.MarginInsets(top, bottom, activity.previousInsets)
      activity.previousInsets = marginInsets
      if (!emitter.isDisposed) {
        emitter.onNext(marginInsets)
      }
      // The insets are consumed, so child views receive none and do not pad themselves a second
      // time.
      insets.consumeSystemWindowInsets()
    }
    ViewCompat.requestApplyInsets(root)
  }
}
