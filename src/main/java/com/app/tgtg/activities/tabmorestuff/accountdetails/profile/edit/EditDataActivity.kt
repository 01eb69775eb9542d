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
