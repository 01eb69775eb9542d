package app.obnedor.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.database.AppSettingsManager
import app.database.UserSession
import app.dispatch.ActionCallback
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

@Suppress("UNUSED")
abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

  lateinit var disposableManager: CompositeDisposable
  lateinit var marginEmmitter: Observable<MarginInsets>
  /** The insets stream under the name Java callers read it by. */
  fun getMarginEmitter(): Observable<MarginInsets> = marginEmmitter
  var previousInsets: MarginInsets? = null
  lateinit var updateManager: AppUpdateManager
  val job: Job = Job()
  val pendingActions = arrayListOf<Runnable>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    disposableManager = CompositeDisposable()

    // The emitter is replaced by a replayed source, so a view subscribing late still receives the
    // latest insets.
    val source = Observable.create(InsetsSource(this))
    marginEmmitter = source
    // Replay the latest insets (buffer size 1) to every subscriber.
    marginEmmitter = source.replay(1).autoConnect()

    updateManager = AppUpdateManagerFactory.create(this)

    // The callback is shown only when blocking or a message is configured. It is never shown over
    // ServerMessageActivity itself, so that activity cannot open itself again.
    AppSettingsManager.instance.onShowMessageChanged = { showMessage: Boolean ->
      if (showMessage) {
        try {
          if (this !is ServerMessageActivity) {
            val settings = AppSettingsManager.instance
            if (settings.isBlockingMessage || settings.hasNewOpenMessage) {
              val intent =
                  Intent(this@BaseActivity, ServerMessageActivity::class.java).apply {
                    putExtra("MESSAGE_URL", AppSettingsManager.instance.getAppSettings().openMessageUrl)
                    putExtra("BLOCK_APP", AppSettingsManager.instance.isBlockingMessage)
                  }

              // When the app is blocked, the message is launched through the update manager's
              // listener rather than directly.
              if (AppSettingsManager.instance.isBlockingMessage) {
                updateManager.appUpdateInfo.addOnSuccessListener { info ->
                  // An available update is started as IMMEDIATE (request 1268) before the
                  // blocking message; otherwise the message is shown at once.
                  if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                      info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this@BaseActivity, 1268)
                  } else {
                    startActivity(intent)
                    finish()
                  }
                }
                    // Play's update check failed (no Play store): the blocking message is shown at once.
                    .addOnFailureListener { startActivity(intent); finish() }
              } else {
                startActivityForResult(intent, MESSAGE_ACTIVITY_REQUEST_CODE)
              }
            }
          }
        } catch (error: Exception) {
          // Failing to show the server message is ignored.
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposes every inset subscription added through addDisposable before cancelling the
    // coroutine job.
    disposableManager.dispose()
    job.cancel()
  }

  override fun onResume() {
    super.onResume()

    // Execute all pending runnables
    pendingActions.forEach(Runnable::run)
    pendingActions.clear()

    // Rebinds sign out to this activity on each resume. The new task clears the back stack, so
    // sign up becomes the only screen.
    UserSession.instance.onLogout = {
      startActivity(
          Intent(this@BaseActivity, SignUpOptionsActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("unauthorized", true)
            putExtra("deleted", false)
            putExtra("fromLogout", true)
          })

      overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
      finish()
    }

    // An immediate update that was interrupted is resumed.
    updateManager.appUpdateInfo.addOnSuccessListener { info ->
      if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 1268)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 1268 finishes the activity. This is not MESSAGE_ACTIVITY_REQUEST_CODE,
    // which is 911.
    if (requestCode == 1268) {
      when (resultCode) {
        0 -> finish()
        1 -> finish()
      }
    }
  }

  fun applyPaddingToView(topView: View, bottomView: View) {
    applyPaddingToViews(arrayOf(topView), arrayOf(bottomView))
  }

  fun applyPaddingToViews(topViews: Array<View>, bottomViews: Array<View>) {
    val emitter = marginEmmitter
    val consumer = InsetsAdjuster(topViews, bottomViews, 0)
    // Each call adds a new subscription. Calling it twice for the same view pads that view twice
    // per change.
    val observer = emitter.subscribe(consumer)
    addDisposable(observer)
  }

  fun applyBottomNavMargins() {
    val rootView = findViewById<View>(android.R.id.content)
    val emitter = marginEmmitter
    @Suppress("UNCHECKED_CAST")
    val observer = emitter.subscribe(ActionCallback(this, rootView) as Consumer<MarginInsets>)
    addDisposable(observer)
  }

  fun addDisposable(disposable: Disposable) {
    disposableManager.add(disposable)
  }

  /** The window insets of this screen (the replayed stream that applyPaddingToViews follows). */
  fun eventStream(): Observable<MarginInsets> = marginEmmitter

  /** The same insets stream, under the name some screens subscribe to it by. */
  fun lifecycleSubject(): Observable<MarginInsets> = marginEmmitter

  /** Ties a subscription to this screen: it is disposed in onDestroy with the others. */
  fun addSubscription(disposable: Disposable) = addDisposable(disposable)

  /**
   * Lets the app bar lift (show its elevation) while the list is scrolled away from its top, and
   * lie flat when the list is back at the top.
   */
  fun attachAppBar(appBar: AppBarLayout, list: RecyclerView) {
    appBar.isLiftOnScroll = true
    appBar.setLiftOnScrollTargetView(list)
  }

  override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

  inner class MarginInsets(top: Int, bottom: Int, oldInsets: MarginInsets?) {

    /** The full top and bottom insets. */
    @JvmField
    var topInset: Int = top
    @JvmField
    var bottomInset: Int = bottom

    /**
     * The offsets are deltas from oldInsets. With no previous insets, they equal the full top and
     * bottom values.
     */
    @JvmField
    var topOffset: Int = (top - (oldInsets?.topInset ?: 0))
    @JvmField
    var bottomOffset: Int = (bottom - (oldInsets?.bottomInset ?: 0))

    /** The offsets as they were made, under the names the toolbar inset handlers read. */
    @JvmField
    val toolbarTopOffset: Int = topOffset
    @JvmField
    val toolbarBottomOffset: Int = bottomOffset

    /** The change since the previous insets, as added to a view's top and bottom margins. */
    val topMargin: Int get() = topOffset
    val bottomMargin: Int get() = bottomOffset
  }

  companion object {
    /** Read by the inset handlers before they touch the screen; it only loads the class. */
    const val INITIAL_STATE = 0
    const val MESSAGE_ACTIVITY_REQUEST_CODE = 911
  }
}
