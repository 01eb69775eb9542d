/*
 * Opens the how-it-works screen when the card is tapped. It resolves the hosting BaseActivity from
 * the card's context, starts HowDoesItWorkActivity with IS_FROM_SIGN_UP set to false, and replaces
 * the default transition with a right-to-left slide.
 */
package app.discover3

import android.content.Intent
import android.view.View
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

internal class HowDoesItWorkClickHandler(owner: HowDoesItWorkCard) : Function1<View, Unit> {
    public final val owner: HowDoesItWorkCard

    init {
        this.owner = owner
    }

    public final override fun invoke(view: View) {
        val activity: BaseActivity = FragmentComponentManager.findActivity(owner.context) as BaseActivity
        Intent(activity, HowDoesItWorkActivity::class.java).apply {
            putExtra("IS_FROM_SIGN_UP", false)
        }.let {
            activity.startActivity(it)
            // overridePendingTransition has to come right after startActivity for the slide to
            // apply to this launch.
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
