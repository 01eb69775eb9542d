/*
 * Shows the not-live-here row with texts from the bucket, a button to change location and an
 * Instagram follow block. Its size is fixed in init to the screen width and a height derived from
 * the display and the main activity's bottom navigation, so the row fills most of the screen.
 * Binding sets every text, wires both buttons and hides the Instagram block when no Instagram URL
 * is configured.
 */
package app.discover3

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.auth2.dpToPx
import extensions.setOnClickAction
import app.database.UserSession
import app.discover4.DiscoverBucket2
import app.discover4.NotLiveHereItem
import app.ui.binding.StoreInfoBinding
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager

class DiscoverNotLiveHereView(context: Context) :
    DiscoverRowView(context, null, 0) {
    @JvmField
    var binding: StoreInfoBinding

    private lateinit var bucket: DiscoverBucket

    init {
        val mInflater = LayoutInflater.from(context)
        binding = StoreInfoBinding.inflate(
            mInflater,
            this, true
        );
        // Requires the context to resolve to MainActivity, or the cast throws; for example, a
        // 2000-pixel screen with a 150-pixel bottom bar gives 1850 pixels minus 200.dpToPx().
        this.layoutParams =
            RecyclerView.LayoutParams(
                getContext().resources.displayMetrics.widthPixels,
                getContext().resources.displayMetrics.heightPixels -
                        (FragmentComponentManager.findActivity(context) as MainActivity).view.bottomNavViewHeight -
                        200.dpToPx()
            );
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        if (discoverRow !is NotLiveHereItem) {
            return;
        }

        this.bucket = discoverRow.bucket;

        binding.title.text = bucket.title;
        binding.description.text = bucket.subtext;
        binding.btnChangeLocation.text = bucket.button;
        binding.instaTitle.text = bucket.socialTitle;
        binding.instaDescription.text = bucket.socialDescription;
        binding.btnFollowOnInsta.text = bucket.socialButton;

        binding.btnChangeLocation.setOnClickAction(
            OpenLocationPickerClickHandler(this)
        );
        // Throws if userSettings is null; a null or empty URL hides all five Instagram views.
        if (UserSession.instance.userSettings!!.instagramUrl.isNullOrEmpty()) {
            binding.instaLine.visibility = GONE;
            binding.instaIcon.visibility = GONE;
            binding.instaTitle.visibility = GONE;
            binding.instaDescription.visibility = GONE;
            binding.btnFollowOnInsta.visibility = GONE;
        }

        binding.btnFollowOnInsta.setOnClickAction(
            FollowInstagramClickHandler(this)
        )
    }
}
