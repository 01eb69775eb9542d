/*
 * Carries out the contact-us screen's navigation requests on the given activity.
 * launchAttachmentChooser opens one chooser offering every camera and gallery app, and
 * openAutoRefund and openEditEmail start their screens. closeWithResult, markSent and close end
 * the screen or set its result. captureUri keeps the camera's output target after the chooser is
 * launched, and the shared companion counter gives each capture its own file name.
 */
package app.contactus

import android.Manifest.permission
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.auth2.hideKeyboard
import app.profile.edit.EditField
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import java.io.File

class ContactUsNavigator(
    private val activity: BaseActivity,
    private val editEmailResultLauncher: ActivityResultLauncher<Intent>
) : SupportResultListener {

    /**
     * This is where the camera app is asked to write its picture. It is reset on every chooser
     * launch and stays null if the external files directory is unavailable.
     */
    var captureUri: Uri? = null

    override fun launchAttachmentChooser() {
        // Without camera permission, or below Android 10 without storage write permission, nothing
        // is launched. Permissions are requested instead, and the chooser must be triggered again
        // after they are granted.
        if (ContextCompat.checkSelfPermission(activity, permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
        ) {
            // Both permissions are requested together, even when only one is missing.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE),
                12345
            )
            return
        }

        // Cleared first so a failed lookup below never leaves the previous capture's URI in place.
        captureUri = null
        // The package name serves as the provider authority. The first capture becomes
        // capturedImage_0 and the next capturedImage_1, and the counter only advances once a URI
        // was made.
        val tempImageUri = activity.getExternalFilesDir("")?.let {
            FileProvider.getUriForFile(activity, activity.applicationContext.packageName, File(it.path, "capturedImage_$captureCount")).also {
                captureCount += 1
            }
        }.also {
            captureUri = it
        }

        val allIntents = ArrayList<Intent>()
        val packageManager = activity.packageManager

        // Capture image from camera
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        val resInfo = packageManager.queryIntentActivities(captureIntent, 0)
        for (resolveInfo in resInfo) {
            val packageName = resolveInfo.activityInfo.packageName
            val intent = Intent(captureIntent)
            intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
            intent.setPackage(packageName)
            // Only camera intents get the output target, so captureUri matters only for camera
            // results.
            if (tempImageUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri)
            allIntents.add(intent)
        }

        // Create new 'Choose Photos' option
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (resolveInfo in listGallery) {
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
            intent.setPackage(resolveInfo.activityInfo.packageName)
            allIntents.add(intent)
        }

        // The documents picker is preferred as the chooser's main intent, else the last one found
        var mainIntent = if (allIntents.size > 0) allIntents[allIntents.size - 1] else null
        // Both loops set a component, so the null check only guards the assertion. The first
        // DocumentsActivity match wins.
        for (intent in allIntents) {
            if (intent.component == null) continue
            if (intent.component!!.className == "com.android.documentsui.DocumentsActivity") {
                mainIntent = intent
                break
            }
        }
        // The main intent is dropped from the extras so the chooser does not list it twice.
        mainIntent?.let {
            allIntents.remove(it)
        }
        // Example: two camera apps and one gallery app without DocumentsActivity make the gallery
        // intent the main one. The two camera intents then become the initial intents.
        val chooserIntent = mainIntent?.let {
            Intent.createChooser(it, activity.getString(R.string.contact_us_browse_files_dialog_title))
        }?.apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())
        }
        // With no camera or gallery app found, mainIntent is null and no chooser is started.
        chooserIntent?.let {
            activity.startActivityForResult(chooserIntent, 148)
        }
    }

    override fun openAutoRefund(response: ConsumerSupportResponse) {
        val intent = Intent(activity, AutoRefundActivity::class.java)
        // The whole support response is passed on under the supportTicketResponse key.
        intent.putExtra("supportTicketResponse", response)
        activity.startActivityForResult(intent, 1000)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    override fun openEditEmail() {
        val intent = Intent(activity, EditDataActivity::class.java)
        // EditDataActivity receives EditField.EMAIL under the DATA key.
        intent.putExtra("DATA", EditField.EMAIL)
        if (editEmailResultLauncher != null) {
            editEmailResultLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun closeWithResult() {
        // The result is set before the back press, which may finish the activity.
        activity.setResult(1001)
        activity.hideKeyboard()
        activity.onBackPressed()
    }

    override fun markSent() {
        // Unlike closeWithResult, the screen stays open and the keyboard is untouched.
        activity.setResult(1001)
    }

    override fun close() {
        // This is the same exit as closeWithResult but sets no result, so any result set earlier,
        // such as by markSent, remains.
        activity.hideKeyboard()
        activity.onBackPressed()
    }

    companion object {
        // Shared by all navigators so every capture gets a new file name.
        var captureCount = 0
    }
}
