/*
 * Opens the bucket browser screen for a tapped discover bucket. The handler is a click function
 * that reads the bucket from its BucketView and passes it to the companion open. Other callers can
 * call open directly with any view and bucket. open stores the bucket and its display type in
 * DiscoverSelection, then starts BucketBrowserActivity with the display type and title as extras
 * and a right-to-left slide.
 */
package app.discover3

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.discover.response.DiscoverBucketAttrs
import dagger.hilt.android.internal.managers.FragmentComponentManager
import discover.DiscoverSelection

class BucketClickHandler(private val bucketView: BucketView) : (View) -> Unit {

    override fun invoke(view: View) = open(bucketView, bucketView.bucket)

    companion object {
        /** Opens the bucket browser on [bucket]; the item rows (LayoutReadyCallback) use it too. */
        fun open(bucketView: View, bucket: DiscoverBucket) {
            // The shared selection is written before startActivity, so it is in place before the
            // new screen launches; the intent itself carries only the display type and the title.
            DiscoverSelection.selectedDisplayType = bucket.displayType
            DiscoverSelection.selectedBucket = bucket

            val intent = Intent(bucketView.context, BucketBrowserActivity::class.java)
            intent.putExtra(DiscoverBucketAttrs.DISPLAY_TYPE.name, bucket.displayType)
            intent.putExtra(DiscoverBucketAttrs.TITLE.name, bucket.bucketTitle)
            // The Activity is resolved from the view's context, which may wrap it, and the cast
            // throws if no Activity comes back.
            val activity = FragmentComponentManager.findActivity(bucketView.context) as Activity
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }

}
