package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.MenuItemView
import profileactions.BaseActivity
import app.profile.action.EditCountryClickListener
import app.profile.action.EditEmailClickListener
import app.profile.action.EditNameClickListener
import app.profile.action.EditPhoneClickListener
import app.profile.action.SolbeNiaClickListener
import app.profile.action.LogoutClickListener
import app.profile.action.NotificationSettingsClickListener
import app.profile.action.PrivacyClickListener
import app.profile.edit.EditField
import app.challenge.ChallengeUtils
import app.bottomsheet.ServerPickerPopup
import app.onboarding.OnClickDispatcher
import app.auth2.applyStatusBarColor
import databinding.ProfileBinding
import observer.UserDataObserver
import viewlookup.ViewLookup
import app.ui.toolbar.ToolbarBinding

class ProfileActivity : BaseActivity() {

    companion object {

        const val NO_VALUE = 0

        @JvmStatic
        fun openEditData(activity: ProfileActivity, editField: EditField) {
            val intent = Intent(activity, EditDataActivity::class.java)
            // The field to edit goes under the "DATA" key, which EditDataActivity reads back.
            intent.putExtra("DATA", editField)
            activity.startActivity(intent)
            // Called right after startActivity so the slide replaces the default transition.
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }

    lateinit var binding: ProfileBinding

    val viewModel: ProfileViewModel by viewModels()

    override fun onBackPressed() {
        // The default back handling runs first; the override then swaps in the left-to-right slide
        // so the exit mirrors the entry animation.
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = inflate()
        setContentView(binding.root)
        val userDataObserver = UserDataObserver(this, 5)
        viewModel.userData.observe(this, userDataObserver)
        binding.toolbar.title.setText(R.string.profile_toolbar_title)
        // Attached to the version label; its behaviour lives in ServerPickerPopup.
        ServerPickerPopup(this, binding.tvVersion)
        setListeners()
        window.applyStatusBarColor(this, android.R.color.white)
        // Ties the toolbar to the menu scroll view; both must already be bound, so this runs after
        // inflate.
        applyScrollBehavior(binding.toolbar.toolbar, binding.svMenuItems)
    }

    override fun onStart() {
        super.onStart()
        // Reloads the user on every start, so edits made in EditDataActivity show up when
        // returning to this screen.
        viewModel.userData.value = viewModel.repository.getUser()
    }

    private fun setListeners() {
        binding.apply {
            // Each menu row gets its own listener, built with this activity as its context.
            ChallengeUtils.setOnClickAction(miName, EditNameClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miEmail, EditEmailClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miPhoneNumber, EditPhoneClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miCountry, EditCountryClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miNotificationSettings, NotificationSettingsClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miUnlockedStores, SolbeNiaClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miPrivacy, PrivacyClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miLogout, LogoutClickListener(this@ProfileActivity))
            toolbar.backButton.setOnClickListener(OnClickDispatcher(this@ProfileActivity, 5))
        }
    }

    // Inflates the profile layout and binds its views, failing on the first required view that is missing.
    private fun inflate(): ProfileBinding {
        val view = layoutInflater.inflate(R.layout.profile_view, null, false)
        // Holds the ID currently being looked up, so the exception after the block can name
        // whichever view was missing.
        var id = R.id.miCountry
        // Every failed lookup returns from this block to the throw below; reaching ProfileBinding
        // means all required views were found.
        run bind@{
            val miCountry = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miEmail
            val miEmail = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miLogout
            val miLogout = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miName
            val miName = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miNotificationSettings
            val miNotificationSettings = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miPhoneNumber
            val miPhoneNumber = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miPrivacy
            val miPrivacy = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.miUnlockedStores
            val miUnlockedStores = ViewLookup.findChildViewById(view, id) as MenuItemView? ?: return@bind
            id = R.id.alriVel
            // Checked but not kept: the layout must contain it, even though the binding has no
            // field for it.
            ViewLookup.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.svMenuItems
            val svMenuItems = ViewLookup.findChildViewById(view, id) as ScrollView? ?: return@bind
            id = R.id.toolbar
            val toolbarView = ViewLookup.findChildViewById(view, id) ?: return@bind
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = R.id.tvAccountHeader
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tvPersonalDetailsHeader
            ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tvVersion
            val tvVersion = ViewLookup.findChildViewById(view, id) as TextView? ?: return@bind
            return ProfileBinding(
                view as LinearLayout,
                miCountry,
                miEmail,
                miLogout,
                miName,
                miNotificationSettings,
                miPhoneNumber,
                miPrivacy,
                miUnlockedStores,
                svMenuItems,
                toolbar,
                tvVersion
            )
        }
        // Reached only when a lookup returned null; getResourceName turns the last attempted ID
        // into a readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
