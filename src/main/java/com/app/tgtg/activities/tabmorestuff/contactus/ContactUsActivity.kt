/*
 * Sets up the contact-us screen as a view and presenter pair. onCreate builds ContactUsView2, a
 * navigator holding the email-edit launcher, and a ContactUsPresenterImpl given the view, model,
 * navigator and order extra; lifecycle calls are then passed on to the presenter. Results from
 * other screens come back two ways: the email edit through the registered launcher, and the
 * picture pick and the refund screen through onActivityResult by request code.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth2.applyStatusBarColor
import app.contactus.ContactUsNavigator
import app.contactus.ContactUsPresenter
import app.contactus.ContactUsPresenterImpl
import app.contactus.ContactUsView2
import app.database.UserSession
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import contact.OrderExtra

/**
 * The contact-us screen (support ticket). Extra "entryData" (OrderExtra): the order and reason it
 * is about. Ends with result 1001 when the message was sent.
 */
class ContactUsActivity : BaseActivity() {

    lateinit var view: ContactUsView2
    lateinit var presenter: ContactUsPresenter
    private lateinit var navigator: ContactUsNavigator
    private lateinit var editEmailLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Coming back from editing the email: result 1004 means it changed, so the popup shows
        // the new address; the presenter then syncs the user and confirms.
        editEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1004) {
                val email = UserSession.instance.user.email
                // If the popup has no content view or no email field, the text is left as it is
                // and the presenter is still told.
                view.postSendPopup.contentView?.findViewById<TextView>(R.id.emailField)?.text = email
                presenter.onEmailEdited()
            }
        }
        view = ContactUsView2(this)
        setContentView(view)
        window.applyStatusBarColor(this, android.R.color.white)

        // Null when the extra is missing; the presenter receives it either way.
        val entryData = intent.getParcelableExtra<OrderExtra>("entryData")
        // The navigator receives the launcher registered above; the result API allows registering
        // only before the activity starts, hence in onCreate.
        navigator = ContactUsNavigator(this, editEmailLauncher)
        presenter = ContactUsPresenterImpl(view, ContactUsModel(this), navigator, entryData, this)
        view.setPresenter(presenter)
        presenter.onViewCreated()
        applyBottomNavMargins()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A picture: a picked one comes as the result's data, a taken one in the capture file.
            148 -> if (resultCode == Activity.RESULT_OK) {
                // data?.data is null for a camera shot, so the navigator's capture URI is used;
                // with neither, nothing is passed on.
                val uri = data?.data ?: navigator.captureUri
                uri?.let { presenter.onImagePicked(it) }
            }
            // The refund screen opened for the sent ticket ends with 1002 once the choice is confirmed,
            // or with no result after "No refund, thanks"; either way the sent form closes. The caller
            // (Main, the order screen) reads 1002 from this screen too.
            1000 -> { if (resultCode == 1002) setResult(1002); finish() }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set right after super.onBackPressed so that the closing screen slides out.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    override fun onDestroy() {
        // The check avoids an UninitializedPropertyAccessException if the activity is destroyed
        // before onCreate assigned the presenter; the presenter is shut down before
        // super.onDestroy.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }
}
