package webview

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.app.tgtg.activities.webview.WebViewActivity
import java.io.File
import java.io.IOException

/**
 * WebViewActivity's chrome client: a file input in the page (e.g. an attachment in a web form)
 * opens a chooser between a file and a new camera picture. The chosen file reaches the page
 * through the activity's filePathCallback in onActivityResult.
 */
class WebChromeClientImpl(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open from before gets no file, so the page can open a new one.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback

        var cameraIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent!!.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = activity.createImageFile()
            } catch (e: IOException) {
            }
            if (photoFile != null) {
                activity.picturePath = "file:" + photoFile.absolutePath
                // Shared through the app's file provider: a file:// link may not leave the app.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.packageName, photoFile))
            } else {
                cameraIntent = null
            }
        } else {
            cameraIntent = null
        }

        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        val chooser = Intent(Intent.ACTION_CHOOSER)
            .putExtra(Intent.EXTRA_INTENT, contentIntent)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, if (cameraIntent != null) arrayOf(cameraIntent) else arrayOf<Intent>())
        try {
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE)
        } catch (e: RuntimeException) {
            // No chooser can be shown: the page gets no file.
            activity.filePathCallback = null
            filePathCallback.onReceiveValue(null)
        }
        return true
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 1
    }
}
