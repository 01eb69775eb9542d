/*
 * Shows the signed-in user's profile as a menu of rows, fills the personal-detail rows from the
 * view model's user, and gives every row its click listener through ChallengeUtils. onCreate
 * builds the binding by hand, subscribes showUser to the view model's LiveData, and sets up the
 * listeners and the toolbar's scroll elevation. onStart then pushes the repository's current user
 * into that LiveData, so the subtitles refresh each time the screen starts. openEditData opens
 * EditDataActivity with a right-to-left slide, and going back plays the mirrored slide.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserData
import java.util.Locale
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.MenuItemView
import app.profile.HiltViewModelActivity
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
import app.bottomsheet.DebugPopUpWindow
import app.onboarding.OnClickDispatcher
import app.auth2.applyStatusBarColor
import databinding.ProfileBinding
import androidx.viewbinding.ViewBindings
import app.ui.toolbar.ToolbarBinding

class ProfileActivity : HiltViewModelActivity() {

    companion object {

        const val NO_VALUE = 0

        @JvmStatic
        fun openEditData(activity: ProfileActivity, editField: EditField) {
            val intent = Intent(activity, EditDataActivity::class.java)
            intent.putExtra("DATA", editField)
            activity.startActivity(intent)
            // Applies only to the launch just requested, so it has to follow startActivity
            // directly.
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }

    /**
     * Assigned in onCreate before anything reads it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileBinding

    /**
     * Created on first access and kept across configuration changes, so userData survives
     * rotation.
     */
    val viewModel: ProfileViewModel by viewModels()

    override fun onBackPressed() {
        super.onBackPressed()
        // Mirrors the slide used by openEditData, so the screen leaves the way it came in.
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = inflate()
        setContentView(binding.root)
        // Bound to this activity's lifecycle, so updates arrive only while it is started and stop
        // after destroy.
        viewModel.userData.observe(this) { user -> showUser(user) }
        binding.toolbar.title.setText(R.string.profile_toolbar_title)
        // Attached to the version label; its behaviour lives in DebugPopUpWindow.
        DebugPopUpWindow(this, binding.tvVersion)
        setListeners()
        window.applyStatusBarColor(this, android.R.color.white)
        applyScrollBehavior(binding.toolbar.toolbar, binding.svMenuItems)
    }

    /** The user's details under the menu rows they edit. */
    private fun showUser(user: UserData?) {
        if (user == null) return
        binding.miName.setSubTitle(user.name)
        binding.miEmail.setSubTitle(user.email)
        // A code of "44" and a number of "7700" give "+44 7700". A null code gives just "7700". An
        // empty or null number clears the subtitle whatever the code.
        binding.miPhoneNumber.setSubTitle(
            if (user.phoneNumber.isNullOrEmpty()) null
            else listOfNotNull(user.phoneCountryCode?.let { "+$it" }, user.phoneNumber).joinToString(" ")
        )
        // An ISO code such as "FR" shows as the country's name in the device language; a null code
        // clears the subtitle.
        binding.miCountry.setSubTitle(user.countryIso?.let { Locale("", it).displayCountry })
    }

    /** The toolbar is raised while the menu is scrolled away from its top. */
    private fun applyScrollBehavior(toolbar: View, scrollView: ScrollView) {
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            // density * 4 converts 4dp to pixels, for example 8px at density 2.0. The toolbar is
            // flat only while scrollY is 0.
            toolbar.elevation = if (scrollView.scrollY > 0) resources.displayMetrics.density * 4 else 0f
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer added in onCreate then receives this user, so data changed elsewhere shows
        // when the user returns here.
        viewModel.userData.value = viewModel.repository.user
    }

    private fun setListeners() {
        binding.apply {
            // Each listener gets this activity, which lets it call back into the screen, for
            // example through openEditData.
            ChallengeUtils.setOnClickAction(miName, EditNameClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miEmail, EditEmailClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miPhoneNumber, EditPhoneClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miCountry, EditCountryClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miNotificationSettings, NotificationSettingsClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miUnlockedStores, SolbeNiaClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miPrivacy, PrivacyClickListener(this@ProfileActivity))
            ChallengeUtils.setOnClickAction(miLogout, LogoutClickListener(this@ProfileActivity))
            toolbar.back.setOnClickListener(OnClickDispatcher(this@ProfileActivity, 5))
        }
    }

    // Inflates the profile layout and binds its views, failing on the first required view that is missing.
    private fun inflate(): ProfileBinding {
        // No parent at inflation; setContentView attaches the root later.
        val view = layoutInflater.inflate(R.layout.profile_view, null, false)
        // Always holds the ID being looked up, so a failed lookup reports the exact missing view.
        var id = R.id.miCountry
        run bind@{
            val miCountry = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miEmail
            val miEmail = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miLogout
            val miLogout = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miName
            val miName = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miNotificationSettings
            val miNotificationSettings = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miPhoneNumber
            val miPhoneNumber = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miPrivacy
            val miPrivacy = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            id = R.id.miUnlockedStores
            val miUnlockedStores = ViewBindings.findChildViewById<MenuItemView>(view, id) ?: return@bind
            // Only checked for presence; the binding does not keep this view or the two header
            // texts.
            id = R.id.alriVel
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.svMenuItems
            val svMenuItems = ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@bind
            id = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The toolbar is an included layout with its own binding, which gives access to title,
            // back and toolbar.
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = R.id.tvAccountHeader
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tvPersonalDetailsHeader
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tvVersion
            val tvVersion = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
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
        // Reached only through return@bind; the message carries the full resource name of the
        // missing ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
