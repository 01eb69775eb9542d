/*
 * Shows a thumbs up / thumbs down prompt in a bottom sheet and logs the screen view when the sheet
 * is built. Tapping either choice highlights it at once. A background coroutine then checks the
 * token and sends the answer through a shared fallback ApiClient. Only after that call returns
 * does it mark the prompt as clicked in local settings, animate a confirmation in place of the
 * choices and close the sheet. Any failure is shown as an error and leaves the sheet open.
 */
package app.bottomsheet

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.TokenUtil
import app.auth2.dpToPx
import app.auth2.showErrorOnMainThread
import app.database.UserSession
import network.isHttpErrorWithCode
import app.settings.AppSettings2
import app.ui.binding.ImpactComingSoonBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.Impact
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImpactComingSoonSheet(val activity: Activity) :
    BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

    @JvmField
    val binding = ImpactComingSoonBinding.inflate(layoutInflater)
    val viewModel = lazy { LoadingPopup(activity) }

    companion object {
        const val INITIAL_INDEX = 0
    }

    init {
        setContentView(binding.root)
        window?.let { it.attributes.windowAnimations = R.style.DialogAnimation }
        binding.thumbsUpLayout.setOnClickListener { highlightSelection(binding.iconThumbsUp, binding.titleThumbsUp, binding.thumbsUpLayout) }
        binding.thumbsDownLayout.setOnClickListener { highlightSelection(binding.iconThumbsDown, binding.titleThumbsDown, binding.thumbsDownLayout) }
        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_IMPACT_TEASER)
    }

    /**
     * Which choice was tapped is not passed on, because both send the same request. Tapping both
     * choices, or one twice, highlights each tapped one and starts a separate save for each tap.
     */
    fun highlightSelection(icon: ImageView, title: TextView, layout: LinearLayout) {
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)))
        title.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        layout.background = AppCompatResources.getDrawable(context, R.drawable.button_impact_selected_bg)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                TokenUtil.validateToken()
                // The inner try exists only for the retry. Anything rethrown from it, including a
                // retry that fails again, goes to the outer catch.
                try {
                    saveImpactPrompt()
                } catch (e: Exception) {
                    // An expired session is refreshed once before the save is retried
                    if (!isHttpErrorWithCode(e, 401) || !TokenUtil.refreshToken()) throw e
                    saveImpactPrompt()
                }

                withContext(Dispatchers.Main) {
                    // This read-modify-write of the stored impact settings runs on the main
                    // thread, and only after the server save succeeded.
                    val impact = AppSettings2.getImpact()
                    impact.hasClickedOnImpactPrompt = true
                    AppSettings2.saveImpact(impact)

                    // Fade out thumb layouts
                    binding.thumbsDownLayout.animate().alpha(0f).setDuration(350)
                    binding.thumbsUpLayout.animate().alpha(0f).setDuration(350)

                    // Show and animate confirmation icon
                    binding.confirmationIcon.apply {
                        // Timeline: the choices fade over 0–350 ms, the confirmation rises from 8
                        // dp below and fades in over 350–700 ms, and the sheet is dismissed at
                        // 1300 ms, so the confirmation is visible for about 600 ms.
                        alpha = 0f
                        translationY = 8.dpToPx().toFloat()
                        visibility = View.VISIBLE
                        animate().alpha(1f).setDuration(350).setStartDelay(350)
                        // translationY is read when this line runs, so the view moves by minus its
                        // 8 dp offset back to 0. Both animate() calls configure the view's single
                        // animator, so the fade and the slide run together.
                        animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
                    }

                    // Show and animate confirmation text
                    binding.confirmationText.apply {
                        alpha = 0f
                        translationY = 8.dpToPx().toFloat()
                        visibility = View.VISIBLE
                        animate().alpha(1f).setDuration(350).setStartDelay(350)
                        animate().translationYBy(-translationY).setDuration(350).setStartDelay(350)
                    }

                    // Dismiss after delay
                    Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 1300)
                }
            } catch (e: Throwable) {
                // This also catches a null userId thrown inside saveImpactPrompt and failures in
                // the main-thread block. In those cases no dismiss is posted, so the sheet stays
                // open.
                showErrorOnMainThread(context, e)
            }
        }
    }

    private suspend fun saveImpactPrompt() {
        // The client is created on first use and reused by later saves.
        if (ApiClient.fallbackInstance == null) {
            ApiClient.fallbackInstance = ApiClient(false)
        }

        ApiClient.fallbackInstance!!.apiService.updateHasClickedOnImpactPrompt(
            UserSession.instance.user.userId!!,
            Impact(0, true)
        )
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}
