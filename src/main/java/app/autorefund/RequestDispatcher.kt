/*
 * Bundles several unrelated callbacks behind one class, where the type code decides how target is
 * read. Each member casts target to the class it needs, so calling a member meant for another type
 * fails with a ClassCastException. Its jobs are finishing the refund screen, carrying a JSON
 * payload, reading a content provider into a map, checking measurement debug logging, filling a
 * licence screen when a task completes, and prefixing PlayCore log lines. For types without their
 * own branch, onComplete counts down a latch and get wraps a provider's context.
 */
package app.autorefund

import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.widget.ScrollView
import android.widget.TextView
import androidx.collection.ArrayMap
import callbacks.TaskResultCallback
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import configloader.ContentConfigLoader
import configloader.ValueSupplier
import location.LocationClient
import location.LocationService
import location.StatusCallback
import measurement.MeasurementHost
import model.ModelHolder
import org.json.JSONException
import org.json.JSONObject
import osslicenses.ResourceLoader
import provider.Provider
import util.ErrorReporter
import java.io.IOException
import java.util.Collections
import java.util.IllegalFormatException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.jar.JarFile

// type selects which of the merged behaviours applies and how target is interpreted:
// 0 = AutoRefundActivity, 1 = JSONObject, 2 = ContentConfigLoader, 4 = MeasurementHost,
// 5 = OssLicensesActivity, 6 = log prefix string.
class RequestDispatcher(val target: Any?, val type: Int) :
    ValueSupplier, RemoteCall<LocationClient, TaskCompletionSource<Void>>, OnCompleteListener<Any>, Provider {

    constructor(autoRefundActivity: AutoRefundActivity) : this(autoRefundActivity, 0)

    constructor(measurementHost: MeasurementHost) : this(measurementHost, 4)

    /**
     * With uid 10123 and pid 456 the target becomes "UID: [10123]  PID: [456] " followed by str,
     * and every log helper puts this prefix before its message.
     */
    constructor(str: String) : this("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + str, 6)

    /**
     * Starts the payload with platform set to android; toString on this instance returns that JSON
     * text.
     */
    constructor() : this(JSONObject(), 1) {
        try {
            (target as JSONObject).put("platform", "android")
        } catch (unused: JSONException) {
        }
    }

    @Throws(RemoteException::class)
    override fun accept(client: LocationClient, completionSource: TaskCompletionSource<Void>) {
        val pendingIntent = target as PendingIntent
        val resultCallback = TaskResultCallback(completionSource)
        client.checkConnected()
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.")
        val statusCallback = StatusCallback(resultCallback)
        (client.getService() as LocationService).removeUpdates(pendingIntent, statusCallback, client.context.packageName)
    }

    /**
     * The activity finishes before the transition is overridden, so its exit uses the stay and
     * slide-out animations instead of the default ones.
     */
    fun finishWithResult() {
        (target as AutoRefundActivity).setResult(1002)
        (target as AutoRefundActivity).finish()
        (target as AutoRefundActivity).overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
    }

    fun debug(str: String?, vararg objArr: Any?): Int {
        // Returns whatever Log.d returns, or 0 without formatting anything when the PlayCore tag
        // is not loggable at this level; the other log helpers follow the same pattern.
        if (Log.isLoggable("PlayCore", 3)) {
            return Log.d("PlayCore", format(target as String?, str, *objArr))
        }
        return 0
    }

    override fun onComplete(task: Task<Any>) {
        when (type) {
            5 -> {
                val ossLicensesActivity = target as OssLicensesActivity
                // Does nothing when the activity is already going away, since the views it would
                // fill are being torn down.
                if (!ossLicensesActivity.isDestroyed && !ossLicensesActivity.isFinishing) {
                    val packageName = ossLicensesActivity.packageName
                    // A present override makes the licence resources load from that package
                    // instead of the app's own.
                    val licensePackageName = if (ossLicensesActivity.packageNameOverride.isPresent())
                        ossLicensesActivity.packageNameOverride.get() as String
                    else
                        packageName
                    ossLicensesActivity.resourcePair = ResourceLoader.load(ossLicensesActivity, licensePackageName)

                    val layoutInflater = ossLicensesActivity.layoutInflater
                    val resourcePair = ossLicensesActivity.resourcePair
                    val resources = resourcePair.first as Resources
                    // Layout and view ids are looked up by name in the loaded package's resources,
                    // so they resolve even when those resources belong to another package.
                    val xml = resources.getXml(
                        resources.getIdentifier("libraries_social_licenses_license_activity", "layout", resourcePair.second as String)
                    )
                    ossLicensesActivity.setContentView(layoutInflater.inflate(xml, null, false))

                    ossLicensesActivity.scrollView = ossLicensesActivity.findViewById<ScrollView>(
                        (ossLicensesActivity.resourcePair.first as Resources)
                            .getIdentifier("license_activity_scrollview", "id", ossLicensesActivity.resourcePair.second as String)
                    )
                    ossLicensesActivity.textView = ossLicensesActivity.findViewById<TextView>(
                        (ossLicensesActivity.resourcePair.first as Resources)
                            .getIdentifier("license_activity_textview", "id", ossLicensesActivity.resourcePair.second as String)
                    )

                    // Saved text takes precedence, and reading the licence again is skipped when
                    // that text is non-empty.
                    if (ossLicensesActivity.savedLicenseText.isPresent()) {
                        ossLicensesActivity.licenseText = ossLicensesActivity.savedLicenseText.get() as String
                    }
                    val currentText = ossLicensesActivity.licenseText
                    if (currentText == null || currentText.isEmpty()) {
                        val license = ossLicensesActivity.license
                        val offset = license.offset
                        val length = license.length
                        val licenseFilePath = license.path
                        var licenseText: String? = null
                        // An empty path reads the app's own third_party_licenses resource at the
                        // licence's offset and length; otherwise the same entry is read from the
                        // jar at that path.
                        if (licenseFilePath.isEmpty()) {
                            licenseText = ErrorReporter.readLicense(ossLicensesActivity, "third_party_licenses", offset, length)
                        } else {
                            var jarFile: JarFile? = null
                            try {
                                jarFile = JarFile(licenseFilePath)
                                val jarEntry = jarFile.getJarEntry("res/raw/third_party_licenses")
                                if (jarEntry != null) {
                                    val inputStream = jarFile.getInputStream(jarEntry)
                                    licenseText = ErrorReporter.readLicenseFromStream(inputStream, offset, length)
                                }
                            } catch (e: IOException) {
                                throw RuntimeException("Failed to read license text.", e)
                            } finally {
                                try {
                                    // Closing always runs, and a failure while closing is ignored
                                    // so that it cannot replace the earlier result or exception.
                                    jarFile?.close()
                                } catch (e: IOException) {
                                }
                            }
                            // A jar without the entry leaves the text null, and that is raised as
                            // an exception instead of falling back to the error string below.
                            if (licenseText == null) {
                                throw RuntimeException("$licenseFilePath does not contain res/raw/third_party_licenses")
                            }
                        }
                        ossLicensesActivity.licenseText = licenseText
                    }
                    // Reached only when the empty-path read gave no text; the user then sees the
                    // licence error string.
                    if (ossLicensesActivity.licenseText == null) {
                        ossLicensesActivity.licenseText = ossLicensesActivity.getString(R.string.license_content_error)
                    }
                    ossLicensesActivity.textView.text = ossLicensesActivity.licenseText
                    // Position 0 needs no restoring, so no scroll is posted.
                    if (ossLicensesActivity.scrollPosition != 0) {
                        // Restore the previous scroll position once the text is laid out.
                        ossLicensesActivity.scrollView.post {
                            ossLicensesActivity.scrollView.scrollTo(0, ossLicensesActivity.scrollPosition)
                        }
                    }
                }
            }
            else -> (target as CountDownLatch).countDown()
        }
    }

    override fun get(): Any? {
        // Type 2 builds the config map; any other type expects target to be a Provider whose value
        // is a Context, which it wraps in a ModelHolder.
        when (type) {
            2 -> {
                val loader = target as ContentConfigLoader
                // A null cursor and an empty cursor both yield an empty map, and once a cursor
                // exists the finally block closes it on every path.
                val query = loader.contentResolver.query(loader.uri, ContentConfigLoader.PROJECTION, null, null, null)
                    ?: return Collections.emptyMap<Any, Any>()
                try {
                    val count = query.count
                    if (count == 0) {
                        return Collections.emptyMap<Any, Any>()
                    }
                    // Up to 256 rows go into a compact ArrayMap; 300 rows go into HashMap(300,
                    // 1.0f), which is sized so that all 300 fit without a resize.
                    val map: MutableMap<String?, String?> = if (count <= 256) ArrayMap(count) else HashMap(count, 1.0f)
                    while (query.moveToNext()) {
                        // Column 0 is the key and column 1 the value; when a key repeats, the
                        // later row overwrites the earlier one.
                        map[query.getString(0)] = query.getString(1)
                    }
                    return map
                } finally {
                    query.close()
                }
            }
            else -> return ModelHolder((target as Provider).get() as Context)
        }
    }

    fun isDebugLoggable(): Boolean {
        // Needs a type 4 instance; because of the short-circuit, the logger's tag is read only
        // when the host reports ready.
        return (target as MeasurementHost).isReady() &&
            Log.isLoggable((target as MeasurementHost).getLogger().getLogTag(), 3)
    }

    fun error(str: String?, vararg objArr: Any?): Int {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", format(target as String?, str, *objArr))
        }
        return 0
    }

    /**
     * Same as the overload above, but passes th to Log.e so that its stack trace is logged with
     * the message.
     */
    fun error(th: Throwable?, str: String?, vararg objArr: Any?): Int {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", format(target as String?, str, *objArr), th)
        }
        return 0
    }

    fun info(str: String?, vararg objArr: Any?): Int {
        if (Log.isLoggable("PlayCore", 4)) {
            return Log.i("PlayCore", format(target as String?, str, *objArr))
        }
        return 0
    }

    fun warn(str: String?, vararg objArr: Any?): Int {
        if (Log.isLoggable("PlayCore", 5)) {
            return Log.w("PlayCore", format(target as String?, str, *objArr))
        }
        return 0
    }

    override fun toString(): String {
        return when (type) {
            1 -> (target as JSONObject).toString()
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun format(tag: String?, message: String?, vararg args: Any?): String {
            var text = message
            if (args.isNotEmpty()) {
                try {
                    text = String.format(Locale.US, text!!, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $text", e)
                    text = "$text [" + TextUtils.join(", ", args) + "]"
                }
            }
            return "$tag : $text"
        }
    }
}
