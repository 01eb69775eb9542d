/*
 * Edits one profile field on a single screen. onCreate picks the field, shows only that field's
 * inputs filled from the stored user, records the starting values in the view model and then
 * watches the inputs so the save button follows whether anything changed. For the country field,
 * the list is set up on a coroutine by CountryUiInitializer, and showCountries fills it; the
 * tapped row's ISO stays in the adapter until Save. saveProfile checks the one field and writes
 * the value into the user or the view model. It then runs the update on the lifecycle coroutine
 * scope and closes with RESULT_OK, or turns Save back on and shows a toast on failure.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth2.EditableTextWatcher
import app.profile.edit.CountrySelectedCallback
import app.profile.edit.CountryUiInitializer
import app.profile.edit.EditDataTaskRunnable
import app.profile.edit.EditField
import app.profile.edit.HiltEditDataActivity
import app.profile.edit.ResendEmailClickListener
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import databinding.AddressFormBinding
import extensions.setOnClickAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Edits one field of the profile, the one named by the "DATA" extra (EditField: name, email, phone
 * or country); Save sends the user to user/v1/update and reloads the user settings
 * (EditDataViewModel.updateProfile), then the screen closes.
 */
class EditDataActivity : HiltEditDataActivity(), CoroutineScope {

    /**
     * Taken from lifecycleScope, so every launch in this activity is cancelled when it is
     * destroyed; a save still running then neither finishes the screen nor shows the toast.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /**
     * Scoped to the activity through viewModels(), so the original values and the phone fields
     * kept on it outlive configuration changes.
     */
    private val model: EditDataViewModel by viewModels()

    fun viewModel(): EditDataViewModel = model

    fun getViewModel(): EditDataViewModel = model

    /** Runs the action on the main thread (at once when already there). */
    fun runAction(action: Runnable) = runOnUiThread(action)

    companion object {
        /** Read (and left unused) by the merged Java consumers of this screen. */
        const val DEFAULT_STATE = 0

        /** Read (and left unused) by the merged Java runnables of this screen. */
        const val initGuard = 0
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
        /**
         * Always the country code input, whatever the field; a watcher is attached to it only for
         * PHONE, and for the other fields it only supplies originalSecond.
         */
        @JvmField val secondInput: TextView = etPhoneCountryCode
        @JvmField val saveButtonLayout = ButtonLayout(btnSave)
    }

    /**
     * Set first in onCreate, before FormViews, updateUi or saveProfile read it; reading the
     * lateinit before then throws.
     */
    private lateinit var field: EditField
    private lateinit var etName: EditText
    private lateinit var etEmail: EditText
    private lateinit var etPhoneCountryCode: EditText
    private lateinit var etPhone: EditText
    private lateinit var countryField: TextView
    private lateinit var btnSave: Button
    private lateinit var progress: ProgressBar
    /** The country step's views (the country list and the change note). */
    lateinit var binding: AddressFormBinding
    /**
     * Null until showCountries runs; until then saveProfile finds no picked ISO and does nothing
     * for the country field.
     */
    var countryAdapter: CountryAdapter? = null

    /**
     * The countries of the country step; a tap on a row picks it (CountrySelectedCallback), and
     * Save stores the picked one.
     */
    inner class CountryAdapter(
        @JvmField val countries: List<Country>,
        @JvmField var selectedIso: String?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val country = countries[position]
            val row = holder.itemView as CheckedTextView
            // A country without a display name shows its ISO code instead.
            row.text = country.displayName ?: country.iso
            // ISO codes are compared ignoring case, so a selectedIso of "dk" checks the row with
            // iso "DK"; a null selectedIso checks no row.
            row.isChecked = country.iso.equals(selectedIso, ignoreCase = true)
            // Set again on every bind, so the callback always carries the row's current position.
            row.setOnClickAction(CountrySelectedCallback(this, position, this@EditDataActivity))
        }

        override fun getItemCount(): Int = countries.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root is the whole screen, so the findViewById calls below search inside
        // it.
        binding = AddressFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent extra wins; without it the view model's cached field is used, and NAME is the
        // last fallback, e.g. an intent with no DATA and nothing cached edits the name.
        field = (intent.getSerializableExtra("DATA") as? EditField) ?: model.getCachedData() ?: EditField.NAME
        // Kept in the saved state handle under the same key, so the chosen field survives the
        // process being recreated.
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
        findViewById<View>(R.id.btnResendEmail).setOnClickAction(ResendEmailClickListener(this))
        // updateUi fills the inputs before rememberOriginals reads them, and the watchers are
        // added only after that, so the filling neither counts as an edit nor fires the watcher.
        updateUi()
        rememberOriginals()
        // Only the country field needs the list, so only then is it built on the activity's
        // coroutine scope.
        if (field == EditField.COUNTRY) {
            launch { CountryUiInitializer(this@EditDataActivity, binding)() }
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
        // While the email is unverified its step offers to send the verification email again.
        findViewById<View>(R.id.btnResendEmail).visibility =
            if (field == EditField.EMAIL && model.userDataStore.userSettings?.isUserEmailVerified == false) View.VISIBLE else View.GONE
        // Each input is filled only while empty, so calling updateUi again keeps what the user
        // already typed.
        if (etName.text.isEmpty()) etName.setText(user.name)
        if (etEmail.text.isEmpty()) etEmail.setText(user.email)
        if (etPhoneCountryCode.text.isEmpty()) etPhoneCountryCode.setText(user.phoneCountryCode)
        if (etPhone.text.isEmpty()) etPhone.setText(user.phoneNumber)
    }

    /**
     * Keeps the values shown at start, and from then on shows the save button only while an edit
     * differs from them. The country step is not typed in: a tap on a row picks the country, and
     * its save button stays shown.
     */
    private fun rememberOriginals() {
        // FormViews reads the lateinit inputs in its initializers, so it can only be built after
        // onCreate has looked them up.
        val form = FormViews()
        // These are the starting values edits are compared with; for COUNTRY the first one is the
        // country field's text at this moment.
        model.originalFirst = form.firstInput.text.toString()
        model.originalSecond = form.secondInput.text.toString()
        // One watcher instance is shared by both phone inputs.
        val watcher = EditableTextWatcher(app.drarefen.ActionConsumer(form, this, 1))
        if (field != EditField.COUNTRY) form.firstInput.addTextChangedListener(watcher)
        if (field == EditField.PHONE) form.secondInput.addTextChangedListener(watcher)
    }

    /** Lists the countries with the given one picked; the field above names the user's current one. */
    fun showCountries(list: List<Country>, selectedIso: String?) {
        val adapter = CountryAdapter(list, selectedIso)
        countryAdapter = adapter
        binding.countryView.layoutManager = LinearLayoutManager(this)
        binding.countryView.adapter = adapter
        // Shows the matching country's name; with no match, or a match without a name, the raw
        // selectedIso is shown, e.g. "fr" with a list holding France under "FR" shows "France".
        countryField.text = list.firstOrNull { it.iso.equals(selectedIso, ignoreCase = true) }?.displayName ?: selectedIso
    }

    /**
     * Only these three inputs ever get an error in saveProfile (a phone error goes on the number
     * even when the code is the empty part), so clearing them removes any earlier message.
     */
    fun resetErrors() {
        etName.error = null
        etEmail.error = null
        etPhone.error = null
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Save is disabled while loading, so a second tap cannot start another update.
        btnSave.isEnabled = !loading
    }

    /** The screen's action (save) button was clicked. */
    fun onActionClick() = saveProfile()

    fun saveProfile() {
        resetErrors()
        // For name and email the new value is written straight into this stored user object before
        // the update is sent.
        val user = model.userDataStore.user
        when (field) {
            EditField.NAME -> {
                // Trimmed first, so a name made only of spaces counts as empty.
                val name = etName.text.toString().trim()
                if (name.isEmpty()) {
                    etName.error = getString(R.string.edit_data_error_empty_name)
                    return
                }
                user.name = name
            }
            EditField.EMAIL -> {
                val email = etEmail.text.toString().trim()
                // Checked against the trimmed text with Android's EMAIL_ADDRESS pattern; a
                // mismatch shows the error and sends nothing.
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etEmail.error = getString(R.string.postpurchase_email_promt_error_valid_email)
                    return
                }
                user.email = email
            }
            EditField.PHONE -> {
                // Only digits are kept, e.g. "+45" becomes "45" and "12 34 56 78" becomes
                // "12345678"; both parts must keep at least one digit.
                val number = etPhone.text.toString().filter { it.isDigit() }
                val code = etPhoneCountryCode.text.toString().filter { it.isDigit() }
                if (number.isEmpty() || code.isEmpty()) {
                    etPhone.error = getString(R.string.phone_prompt_error_unvalid_number)
                    return
                }
                // The pending and the current phone fields of the view model get the same digits.
                model.pendingPhoneCountryCode = code
                model.pendingPhoneNumber = number
                model.phoneCountryCode = code
                model.phoneNumber = number
            }
            EditField.COUNTRY -> {
                val iso = countryAdapter?.selectedIso
                // With no row picked, Save does nothing and shows no error.
                if (iso.isNullOrEmpty()) return
                EditDataTaskRunnable(this, iso, 0).run()
            }
        }
        // Reached only after the field's checks pass; every failed check above returns before
        // loading starts.
        setLoading(true)
        launch {
            try {
                model.updateProfile()
                // RESULT_OK tells the caller the profile changed; the slide animation is set right
                // after finish so it applies to this screen closing.
                setResult(RESULT_OK)
                finish()
                overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
            } catch (e: Exception) {
                // Save is enabled again so the user can retry after the toast.
                setLoading(false)
                Toast.makeText(this@EditDataActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
            }
        }
    }
}
