/*
 * Builds the Intent that opens MainActivity and then closes the calling screen. An instance
 * collects a destination and an action and sends them as the "DESTINATION" and "ACTION" extras.
 * "FILTER" and "TOKEN" are included with null values. The companion's finishOnBackPressed does the
 * same with action NONE for a given tab. Both paths start the intent, apply the same slide
 * transition and finish the caller, in that order.
 */
package app.auth2

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity

/**
 * What MainActivity is asked to show when it is started: the intent extra "DESTINATION" (the tab
 * to open) and "ACTION" (what else to do on opening). Both travel as Serializable enums.
 */
class MainNavigator() {

    /**
     * Stays null when the no-argument constructor is used, in which case launch returns without
     * doing anything.
     */
    private var activity: Activity? = null

    /** What MainActivity also does on opening (the "ACTION" extra). */
    @JvmField
    var action: LaunchAction = LaunchAction.NONE

    /** The tab MainActivity opens (the "DESTINATION" extra). */
    var destination: Destination = Destination.DEFAULT

    /** A navigator that starts MainActivity from the given activity. */
    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    /** Starts MainActivity with the destination and action set, and closes the starting activity. */
    fun launch() {
        val from = activity ?: return
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and closes any
        // screens above it instead of stacking a second copy.
        val intent = Intent(from, MainActivity::class.java)
            .putExtra("DESTINATION", destination)
            .putExtra("ACTION", action)
            .putExtra("FILTER", null as Parcelable?)
            .putExtra("TOKEN", null as String?)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        from.startActivity(intent)
        // The transition must follow startActivity to apply to this switch; finish then removes
        // the caller so Back does not return to it.
        from.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        from.finish()
    }

    /** The tab MainActivity opens; DEFAULT and BROWSE let it choose (saved start page, My Store). */
    enum class Destination {
        /**
         * Enums are serialized by name, so renaming a constant changes what MainActivity receives,
         * while reordering the constants does not.
         */
        DEFAULT,
        DISCOVER,
        BROWSE,
        LIST,
        MAP,
        FAVORITES,
        MY_STORE,
        MORE
    }

    /**
     * SHOW_SPLASH: opened right after logging in (the post-login start, update check included);
     * NEW_INSTANCE: opened afresh on Discover; RESTART: opened again on the default tab;
     * PURCHASE_COMPLETE: opened after a purchase; FORCE_SHOW_DISCOVER: opened on Discover at the end
     * of onboarding after login.
     */
    enum class LaunchAction {
        NONE,
        SHOW_SPLASH,
        NEW_INSTANCE,
        RESTART,
        PURCHASE_COMPLETE,
        FORCE_SHOW_DISCOVER
    }

    companion object {
        /** Leaves the activity for MainActivity on the given tab (back from a screen without history). */
        @JvmStatic
        fun finishOnBackPressed(activity: Activity, destination: Destination) {
            // The same intent as launch except that the action is fixed to NONE.
            val intent = Intent(activity, MainActivity::class.java)
                .putExtra("DESTINATION", destination)
                .putExtra("ACTION", LaunchAction.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            activity.finish()
        }
    }
}
