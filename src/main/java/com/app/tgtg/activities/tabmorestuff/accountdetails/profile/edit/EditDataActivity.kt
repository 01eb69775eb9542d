package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.auth2.EditableTextWatcher
import app.profile.edit.EditField
import app.profile.edit.HiltEditDataActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Edits one field of the profile, the one named by the "DATA" extra (EditField: name, email, phone
 * or country); Save sends the user to user/v1/update and reloads the user settings
 * (EditDataViewModel.updateProfile), then the screen closes.
 */
class EditDataActivity : HiltEditDataActivity(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    private val model: EditDataViewModel by viewModels()

    fun viewModel(): EditDataViewModel = model

    fun getViewModel(): EditDataViewModel = model

    /** Runs the action on the main thread (at once when already there). */
    fun runAction(action: Runnable) = runOnUiThread(action)

    companion object {
        /** Read (and left unused) by the merged Java consumers of this screen. */
        const val DEFAULT_STATE = 0
    }

    /** A view whose root is shown or hidden as a whole (the save button). */
    class ButtonLayout(@JvmField val root: View)

    /**
     * The form as the Java text-change consumer (app.drarefen.ActionConsumer, kind 1) reads it:
     * the error line, the edited field's input(s) (phone: number, then country code) and the save
     * button.
     */
    inner class FormViews {
        @JvmField val errorText: TextView = findViewById(R.id.errorText)
        @JvmField val firstInput: TextView = when (field) {
            EditField.NAME -> etName
            EditField.EMAIL -> etEmail
            EditField.PHONE -> etPhone
            EditField.COUNTRY -> countryField
        }
        @JvmField val secondInput: TextView = etPhoneCountryCode
        @JvmField val saveButtonLayout = ButtonLayout(btnSave)
    }

    private lateinit var field: EditField
    private lateinit var etName: EditText
    private lateinit var etEmail: EditText
    private lateinit var etPhoneCountryCode: EditText
    private lateinit var etPhone: EditText
    private lateinit var countryField: TextView
    private lateinit var btnSave: Button
    private lateinit var progress: ProgressBar
    private var countries: List<Country> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_data)
        field = (intent.getSerializableExtra("DATA") as? EditField) ?: model.getCachedData() ?: EditField.NAME
        model.savedStateHandle["DATA"] = field
        etName = findViewById(R.id.etName)
        etEmail = findViewById(R.id.etEmail)
        etPhoneCountryCode = findViewById(R.id.etPhoneCountryCode)
        etPhone = findViewById(R.id.etPhone)
        countryField = findViewById(R.id.countryField)
        btnSave = findViewById(R.id.btnSave)
        progress = findViewById(R.id.progress)

        findViewById<View>(R.id.ivToolbarBack).setOnClickListener { onBackPressed() }
        btnSave.setOnClickListener { saveProfile() }
        countryField.setOnClickListener { pickCountry() }
        updateUi()
        rememberOriginals()
        if (field == EditField.COUNTRY) {
            launch {
                try {
                    showCountries(model.getCountryList(), model.countryIso)
                } catch (e: Exception) {
                    showCountries(model.appSettingsStore.getAppSettings().sortedCountries, model.countryIso)
                }
            }
        }
    }

    /** Shows only the views of the edited field, filled from the stored user. */
    fun updateUi() {
        val user = model.userDataStore.user
        etName.visibility = if (field == EditField.NAME) View.VISIBLE else View.GONE
        etEmail.visibility = if (field == EditField.EMAIL) View.VISIBLE else View.GONE
        etPhoneCountryCode.visibility = if (field == EditField.PHONE) View.VISIBLE else View.GONE
        etPhone.visibility = if (field == EditField.PHONE) View.VISIBLE else View.GONE
        countryField.visibility = if (field == EditField.COUNTRY) View.VISIBLE else View.GONE
        if (etName.text.isEmpty()) etName.setText(user.name)
        if (etEmail.text.isEmpty()) etEmail.setText(user.email)
        if (etPhoneCountryCode.text.isEmpty()) etPhoneCountryCode.setText(user.phoneCountryCode)
        if (etPhone.text.isEmpty()) etPhone.setText(user.phoneNumber)
    }

    /**
     * Keeps the values shown at start, and from then on shows the save button only while an edit
     * differs from them.
     */
    private fun rememberOriginals() {
        val form = FormViews()
        model.originalFirst = form.firstInput.text.toString()
        model.originalSecond = form.secondInput.text.toString()
        val watcher = EditableTextWatcher(app.drarefen.ActionConsumer(form, this, 1))
        form.firstInput.addTextChangedListener(watcher)
        if (field == EditField.PHONE) form.secondInput.addTextChangedListener(watcher)
    }

    fun showCountries(list: List<Country>, selectedIso: String?) {
        countries = list
        model.pendingCountryIso = selectedIso ?: ""
        countryField.text = list.firstOrNull { it.iso.equals(selectedIso, ignoreCase = true) }?.displayName ?: selectedIso
    }

    private fun pickCountry() {
        if (countries.isEmpty()) return
        AlertDialog.Builder(this)
            .setItems(countries.map { it.displayName ?: it.iso ?: "" }.toTypedArray()) { _, which ->
                val country = countries[which]
                model.pendingCountryIso = country.iso ?: ""
                countryField.text = country.displayName
            }
            .show()
    }

    fun resetErrors() {
        etName.error = null
        etEmail.error = null
        etPhone.error = null
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        btnSave.isEnabled = !loading
    }

    /** The screen's action (save) button was clicked. */
    fun onActionClick() = saveProfile()

    fun saveProfile() {
        resetErrors()
        val user = model.userDataStore.user
        when (field) {
            EditField.NAME -> {
                val name = etName.text.toString().trim()
                if (name.isEmpty()) {
                    etName.error = ""
                    return
                }
                user.name = name
            }
            EditField.EMAIL -> {
                val email = etEmail.text.toString().trim()
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etEmail.error = ""
                    return
                }
                user.email = email
            }
            EditField.PHONE -> {
                val number = etPhone.text.toString().filter { it.isDigit() }
                val code = etPhoneCountryCode.text.toString().filter { it.isDigit() }
                if (number.isEmpty() || code.isEmpty()) {
                    etPhone.error = ""
                    return
                }
                model.pendingPhoneCountryCode = code
                model.pendingPhoneNumber = number
                model.phoneCountryCode = code
                model.phoneNumber = number
            }
            EditField.COUNTRY -> {
                if (model.pendingCountryIso.isEmpty()) return
                user.countryIso = model.pendingCountryIso
            }
        }
        setLoading(true)
        launch {
            try {
                model.updateProfile()
                setResult(RESULT_OK)
                finish()
                overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            } catch (e: Exception) {
                setLoading(false)
                Toast.makeText(this@EditDataActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
            }
        }
    }
}
