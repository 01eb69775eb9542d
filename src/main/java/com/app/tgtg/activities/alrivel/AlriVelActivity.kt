/*
 * Hosts the store signup flow in a navigation host fragment under a fixed toolbar title, and picks
 * the flow's first screen from a launch extra before handing the graph to the controller. A back
 * press gets a left-to-right slide.
 */
package com.app.tgtg.activities.alrivel

import android.os.Bundle
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.obnedor.common.BaseActivity
import com.app.tgtg.R

class AlriVelActivity : BaseActivity() {
    /**
     * AlriVelActivity: This is the activity that is used to display the screen where the user can sign up for a store account.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.store_signup_view)
        findViewById<TextView>(R.id.tvToolbarTitle).text = resources.getString(R.string.join_tgtg_toolbar_title)

        applyBottomNavMargins()

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.store_signup_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.xml.join_tgtg_navigation)



        // A missing SKIP_INTRO extra reads as false, so only callers that pass true start at the
        // name step, past the main fragment destination.
        if(intent.getBooleanExtra("SKIP_INTRO", false)) {
            navGraph.setStartDestination(R.id.alriVelNameFragment)
        }else {
            navGraph.setStartDestination(R.id.alriVelMainFragment)
        }
        // The start destination is set before the graph is assigned, because assigning the graph
        // makes the controller open that start destination.
        navController.graph = navGraph

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so this slide applies to whatever transition the
        // back press starts.
        overridePendingTransition(R.anim.slide_in_from_left_to_right,R.anim.slide_out_from_left_to_right)
    }
}
