/*
 * Binds a recommendation card whose edit button opens RecommendationActivity from the hosting
 * screen; the list inflates getLayoutRes, wraps it with getViewHolder and fills it in bindView.
 */
package discover

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import extensions.setOnClickAction
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity

class RecommendationBucketItem(val description: String)
    : ListEntry() {

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        holder as RecommendationViewHolder
        
        holder.itemView.isSelected = isSelected
        holder.itemView.findViewById<TextView>(R.id.description).text = description
        holder.itemView.findViewById<Button>(R.id.btnEdit).setOnClickAction {
            (holder.itemView.context as BaseActivity).let {
                val intent = Intent(it, RecommendationActivity::class.java)
                // The extra marks the launch as coming from discover, and the result comes back to
                // the hosting activity under request code 656.
                intent.putExtra("IS_FROM_DISCOVER", true);
                it.startActivityForResult(intent, 656)
                // Called right after starting the activity, so the slide animations are used for
                // this transition.
                it.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
    }

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return RecommendationViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.discover_browsable_bucket_recommendation_card
    }

    override fun getType(): Int {
        return R.id.discover_recommendation_browsable_bucket
    }

    class RecommendationViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
