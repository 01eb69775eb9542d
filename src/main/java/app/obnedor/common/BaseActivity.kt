package app.obnedor.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.database.AppSettingsManager
import app.database.UserSession
import app.dispatch.ActionCallback
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import rx.DisposableManager
import updates.MessageUpdateListener

@Suppress("UNUSED")
abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

  lateinit var disposableManager: DisposableManager
  lateinit var marginEmmitter: hk.f_2<MarginInsets>
  var previousInsets: MarginInsets? = null
  lateinit var updateManager: eg.b_2
  val job: Job = Job()
  val pendingActions = arrayListOf<Runnable>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    disposableManager = DisposableManager()

    // The emitter is replaced by a replayed source, so a view subscribing late still receives the
    // latest insets.
    val source = rk.b_2(InsetsSource(this, 0))
    marginEmmitter = source
    // Replay the latest insets (buffer size 1) to every subscriber.
    kl.i_2.z(1, "bufferSize")
    val buffer = rk.d_2.f_2<MarginInsets>()
    val reference = AtomicReference<Any?>()
    val replaySource = rk.d_2.h_2(reference, buffer)
    val replay = rk.d_2(replaySource, source, reference, buffer)
    marginEmmitter = rk.a_2(replay)

    updateManager = jb.b_2.B(this)

    // The callback is shown only when blocking or a message is configured. It is never shown over
    // ServerMessageActivity itself, so that activity cannot open itself again.
    AppSettingsManager.get().showMessageCallback = { showMessage: Boolean ->
      if (showMessage) {
        try {
          if (this !is ServerMessageActivity) {
            val settings = AppSettingsManager.get()
            if (settings.blockApp || settings.displayMessage) {
              val intent =
                  Intent(this@BaseActivity, ServerMessageActivity::class.java).apply {
                    putExtra("MESSAGE_URL", AppSettingsManager.get().countryConfiguration.openMessageUrl)
                    putExtra("BLOCK_APP", AppSettingsManager.get().blockApp)
                  }

              // When the app is blocked, the message is launched through the update manager's
              // listener rather than directly.
              if (AppSettingsManager.get().blockApp) {
                updateManager.c().c(MessageUpdateListener(this@BaseActivity, intent))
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
    disposableManager.update.c()
    job.cancel()
  }

  override fun onResume() {
    super.onResume()

    // Execute all pending runnables
    pendingActions.forEach(Runnable::run)

    // Rebinds sign out to this activity on each resume. The new task clears the back stack, so
    // sign up becomes the only screen.
    UserSession.get().onSignOutCallback = {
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

    updateManager.c().c(com.adyen.checkout.card.e_2(this, 2))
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
    val observer = ok.a_2(consumer)
    // Each call adds a new subscription. Calling it twice for the same view pads that view twice
    // per change.
    emitter.d(observer)
    addDisposable(observer)
  }

  fun applyBottomNavMargins() {
    val rootView = findViewById<View>(android.R.id.content)
    val emitter = marginEmmitter
    val observer = ok.a_2(ActionCallback(this, rootView))
    emitter.d(observer)
    addDisposable(observer)
  }

  fun addDisposable(disposable: jk.b_2) {
    disposableManager.update.b(disposable)
  }

  override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

  inner class MarginInsets(left: Int, top: Int, oldInsets: MarginInsets?) {

    var horizontalInset: Int = left
    var verticalInset: Int = top

    /**
     * The offsets are deltas from oldInsets. With no previous insets, they equal the full left and
     * top values.
     */
    var topOffset: Int = (left - (oldInsets?.horizontalInset ?: 0))
    var bottomOffset: Int = (top - (oldInsets?.verticalInset ?: 0))
  }

  private companion object {
    const val MESSAGE_ACTIVITY_REQUEST_CODE = 911
  }
}
