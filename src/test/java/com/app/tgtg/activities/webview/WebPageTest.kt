/*
 * Opens WebViewActivity under Robolectric and reads what its web view loaded through the shadow's
 * lastLoadedUrl. The tests check the webview=1 query parameter, the JsBridge submit that finishes
 * with result 1267, an intent link handed on by the web view client, and a file input whose camera
 * choice writes to a content URI from the app's file provider. The last test opens the privacy row
 * and expects a page under the signed-in backend's URL, cleaning up in finally since this class
 * has no rule.
 */
package com.app.tgtg.activities.webview

import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.database.UserSession
import app.user.assertSeen
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * The web page loads its URL marked webview=1; the page's Android.submitBtnClicked closes it with result 1267.
 * The privacy row opens the privacy page that the user settings name.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun submitFromThePageClosesWithResult1267() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, WebViewActivity::class.java).putExtra("URL", "https://example.org/join")
            .putExtra("DESTINATION", "alrivel").putExtra("TITLE", R.string.webview_privacy_title)
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent)
        // The activity is marked as not being its task's root before setup, so its creation
        // already sees it that way.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()
        // Idling runs posted work, including the page load, before the view and URL are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSeen(activity.findViewById<TextView>(R.id.tvToolbarTitle), activity.getString(R.string.webview_privacy_title))
        assertSeen(activity.findViewById(R.id.webView))
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The given URL had no query, so the parameter is added after a question mark.
        assertEquals("https://example.org/join?webview=1", web.lastLoadedUrl)

        (web.getJavascriptInterface("Android") as WebViewActivity.JsBridge).submitBtnClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1267, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkThatAlreadyAsksForTheAppViewLoadsAsGiven() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("URL", "https://example.org/join?webview=1").putExtra("TITLE", R.string.webview_privacy_title)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // A URL that already carries the parameter gets no second copy.
        assertEquals("https://example.org/join?webview=1", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun anIntentLinkInThePageOpensTheAppItNames() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("URL", "https://example.org/join")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;end"))
        val opened = shadowOf(activity).nextStartedActivity
        // The data is rebuilt from the scheme in the link's fragment and its host and path; the
        // package comes from the package entry.
        assertEquals("zxing://scan/", opened.dataString)
        assertEquals("org.example.scanner", opened.`package`)
    }

    @Test
    fun aFileInputOffersTheCameraAPictureThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        // The Pictures directory is created and the external storage root set to its parent, so a
        // picture file can be made there.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        ShadowEnvironment.setExternalStorageDirectory(pictures.parentFile!!.toPath())   // Pictures lies in the shared storage, as on a device
        // A resolve entry for the capture intent makes resolveActivity find a camera; without one
        // the chooser gets no camera intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.camera"; name = "Camera" } })
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("URL", "https://example.org/form")).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        // Starts as an empty array so an answer of null, which sets given to null and makes the
        // check below throw, is told apart from no answer.
        var given: Array<Uri>? = emptyArray()
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { given = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        assertEquals(0, given!!.size)   // no answer yet: the chooser is open
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // single fails unless the chooser carries exactly one initial intent, the camera.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(ContentResolver.SCHEME_CONTENT, photo.scheme)   // a file:// link may not leave the app
        assertEquals(activity.packageName, photo.authority)   // the app's file provider serves it
    }

    @Test
    fun thePrivacyRowOpensThePrivacyPage() {
        val backend = signedInBackend("ana@example.org")
        try {
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().visible().get()
            val row = privacy.findViewById<View>(R.id.miPrivacyLink)
            assertSeen(row)
            row.performClick()
            val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertSeen(page.findViewById(R.id.webView))
            // The page URL is the backend's URL with the privacy path and webview=1.
            assertEquals("${backend.url}web/privacy?webview=1", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        } finally {
            // Tokens, user and backend are cleared here because no rule does it for this class.
            UserSession.instance.setTokens(null, null, null)
            UserSession.instance.setUser(null)
            backend.stop()
        }
    }
}
