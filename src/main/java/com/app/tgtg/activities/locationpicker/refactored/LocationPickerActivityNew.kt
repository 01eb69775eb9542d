/*
 * Shows the location picker screen: on creation it removes the window title, inflates its layout,
 * colours the status bar white and puts a new LocationPickerFragment into frame_layout; permission
 * results go only to the superclass.
 */
package com.app.tgtg.activities.locationpicker.refactored

import android.os.Bundle
import android.view.Window
import androidx.fragment.app.commit
import app.auth2.applyStatusBarColor
import app.ui.callbacks.HiltInjectedActivity
import app.ui.callbacks.LocationPickerFragment
import com.app.tgtg.R

class LocationPickerActivityNew : HiltInjectedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.location_picker_activity_new)

        window.applyStatusBarColor(this, R.color.white)

        // replace swaps out any fragment already in frame_layout, so a recreated activity still
        // ends with one new picker fragment.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.frame_layout, LocationPickerFragment())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
