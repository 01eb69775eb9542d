/*
 * Inflates the landing layout, checks that the required views exist and wraps them in a
 * VideoHeaderViews binding that lives from onCreateView until onDestroyView. onViewCreated reads
 * the deep-link flag, logs the landing event, wires the two buttons and the activity's margin
 * emitter, and then either hides the video on pre-Marshmallow devices or installs
 * VideoPreparedListener. onResume installs the listener again. onDestroyView releases the media
 * player before dropping the binding.
 */
package app.hilt.base

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.LocationService
import app.dispatch.MultiCallback
import app.ui.binding.VideoHeaderViews
import extensions.setVisible

import com.app.tgtg.R
import com.app.tgtg.activities.access.landing.LandingActivity

import javax.inject.Inject

// Landing screen with an intro video and the sign-up / sign-in buttons.
class LandingFragment : BaseInjectFragment() {
    /**
     * Stopped, released and cleared by releaseMediaPlayer, which onDestroyView calls.
     */
    var mediaPlayer: MediaPlayer? = null

    @Inject lateinit var eventTrackingManager: AnalyticsManager

    /** Injected by the fragment component with the app's location service. */
    @Inject lateinit var locationService: LocationService

    @JvmField
    var binding: VideoHeaderViews? = null

    /** The binding for Java callers that read it through a getter; null outside the view's lifetime. */
    fun getBinding(): VideoHeaderViews? = binding
    /**
     * Null until onViewCreated runs. It is also null when there is no activity, intent or extras,
     * and false when extras exist without the key.
     */
    var fromDeepLink: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.landing_testing_c_fragment, container, false)
        // Each required view is looked up explicitly, and a missing one fails at once with a
        // NullPointerException that names its resource id.
        val btnHaveAccount = view.findViewById<AppCompatButton>(R.id.btnHaveAccount)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnHaveAccount))
            )
        val btnStart = view.findViewById<AppCompatButton>(R.id.btnStart)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnStart))
            )
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val videoViewRef = view.findViewById<TextureView>(R.id.introVideoTextureView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.introVideoTextureView))
            )
        val ivBackgroundRef = view.findViewById<AppCompatImageView>(R.id.ivBackground)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ivBackground))
            )
        // The title view is only checked for presence and is not kept in the binding.
        if (view.findViewById<TextView>(R.id.tvTitle) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvTitle))
            )
        }
        binding =
            VideoHeaderViews(
                root, btnHaveAccount, btnStart, videoViewRef, ivBackgroundRef
            )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseMediaPlayer()
        // The binding is cleared after the player is released, so binding!! in onResume or
        // onViewCreated only holds while the view exists.
        binding = null
    }

    /**
     * Setting the field to null makes later calls no-ops, so calling this twice is harmless.
     */
    fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Needs a live binding. This runs on every resume, including on pre-Marshmallow devices
        // where the video view is hidden.
        binding!!.videoView.surfaceTextureListener = VideoPreparedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromDeepLink = activity?.intent?.extras?.getBoolean("FROM_DEEP_LINK")
        eventTrackingManager.trackEvent(AnalyticsEvent.CORE_LANDING_PRESENTED)

        binding!!.apply {
            secondaryButton.setOnClickListener(StartButtonClickListener(this@LandingFragment, 0))
            primaryButton.setOnClickListener(HaveAccountClickListener(this@LandingFragment, 0))

            (activity as LandingActivity).apply {
                // The subscription is handed to the activity's addDisposable.
                addDisposable(marginEmmitter.subscribe(MultiCallback(this@LandingFragment, 5)))
            }

            // Older devices show the static background instead of the intro video.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                videoView.setVisible(false)
                closeIcon.setVisible(true)
            } else {
                videoView.surfaceTextureListener = VideoPreparedListener(this@LandingFragment)
            }
        }
    }

    /**
     * Sends the landing-button event with key "Type" set to Sign_Up or Sign_In.
     */
    fun trackLandingButton(isSignUp: Boolean) {
        eventTrackingManager.trackEventWithValue(
            AnalyticsEvent.ACTION_TRACKING_LANDING_BUTTONS,
            "Type",
            if (isSignUp) "Sign_Up" else "Sign_In"
        )
    }

    companion object {
        /** Read by the inset handlers before they touch the screen; it only loads the class. */
        const val classInit = 0
    }
}
