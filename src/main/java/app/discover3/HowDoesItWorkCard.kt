/*
 * Renders the discover card that leads to the how-it-works screen. Binding a HowItWorksItem stores
 * the row, records the first-seen time for the user and sets the title. It also sets the close
 * button's visibility and the content margins, and wires taps to HowDoesItWorkClickHandler and
 * DismissCardClickHandler. Finally it loads the logo's Lottie composition, either at once or, when
 * the shared pendingAnimation flag is set, after a 100 ms delay with a fade from transparent.
 */
package app.discover3

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieCompositionFactory
import app.auth2.dpToPx
import app.database.UserSession
import app.discover4.DiscoverBucket2
import app.discover4.HowItWorksItem
import app.settings.AppSettings2
import app.ui.binding.LoadingBinding
import extensions.setOnClickAction
import com.app.tgtg.model.remote.discover.response.DiscoverBucket

class HowDoesItWorkCard(context: Context) : DiscoverRowView(context, null, 0) {
    var binding: LoadingBinding
    private lateinit var bucket: DiscoverBucket
    @set:JvmName("assignDiscoverRow")
    lateinit var discoverRow: DiscoverBucket2
    /**
     * Copied from the row's showLink on each bind; when false, 8 dp left and right margins are
     * applied to the content layout.
     */
    private var showMargins: Boolean = false
    /**
     * Copied from the row's showDetails on each bind; it decides whether the close button is
     * VISIBLE or GONE.
     */
    private var showCloseButton: Boolean = true
    /**
     * Read by DismissCardClickHandler; while it is null, a close tap still records the dismissal
     * but leaves the card in the list.
     */
    internal var selfRemovalRunnable: Runnable? = null

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        selfRemovalRunnable = removeSelfFromParent
    }

    companion object {
        // When set, the logo fades in after a short delay on the next bind
        @JvmField
        var pendingAnimation: Boolean = false

        /** The delayed step of the logo's fade-in: it fades to 1 over 300 ms while its composition loads. */
        @JvmStatic
        fun runDelayed(card: HowDoesItWorkCard) {
            card.binding.loadingAnimation.animate().alpha(1f).setDuration(300)
            LottieCompositionFactory.fromAsset(card.context, "logo_animation_how_does_it_work.json")
                .addListener { card.binding.loadingAnimation.setComposition(it) }
        }
    }

    fun getBucket(): DiscoverBucket2 {
        return discoverRow
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = LoadingBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        if (discoverRow is HowItWorksItem) {
            this.discoverRow = discoverRow
            this.bucket = discoverRow.bucket
            this.showMargins = discoverRow.showLink
            this.showCloseButton = discoverRow.showDetails

            // Remember when this user first saw the card
            if (AppSettings2.usersettings.getLong("${UserSession.instance.user.userId}howDoesItWorkCardTimeStamp", 0) <= 0) {
                AppSettings2.usersettings.edit().putLong(
                    "${UserSession.instance.user.userId}howDoesItWorkCardTimeStamp",
                    System.currentTimeMillis()
                ).apply()
            }

            binding.titleText.text = bucket.title

            if (showCloseButton) {
                binding.closeBtn.visibility = VISIBLE
            } else {
                binding.closeBtn.visibility = GONE
            }

            // Only the false case sets margins. With showMargins true, the view keeps whatever
            // margins it already has, including 8 dp ones left by an earlier bind of this recycled
            // view.
            val lp = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            if (!showMargins) {
                lp.setMargins(dpToPx(8), 0, dpToPx(8), 0)
            }
            binding.contentLayout.layoutParams = lp

            setOnClickAction(HowDoesItWorkClickHandler(this))
            binding.closeBtn.setOnClickAction(DismissCardClickHandler(this))
            // pendingAnimation is shared by every instance and cleared here, so only the first
            // card bound after it is set gets the delayed fade.
            if (pendingAnimation) {
                pendingAnimation = false
                // The logo starts fully transparent, so the posted step fades it to opaque over
                // 300 ms, starting 100 ms after this bind.
                binding.loadingAnimation.alpha = 0f
                Handler().postDelayed(
                    {
                        binding.loadingAnimation.animate().alpha(1f).setDuration(300)
                        LottieCompositionFactory.fromAsset(context, "logo_animation_how_does_it_work.json")
                            .addListener { binding.loadingAnimation.setComposition(it) }
                    }, 100
                )
            } else {
                LottieCompositionFactory.fromAsset(context, "logo_animation_how_does_it_work.json")
                    .addListener {
                        binding.loadingAnimation.setComposition(it)
                    }
            }
        }
    }
}
