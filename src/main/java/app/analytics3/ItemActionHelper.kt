/*
 * Gathers static entry points that open app screens through intents, plus small serialization,
 * stream, text, comparison and coroutine utilities. Screen helpers fill Intent extras by string
 * key and start the activity, sometimes for a result with a fixed request code, so the receiving
 * screen must read the same keys. The class also acts as a Firebase component factory for the
 * analytics connector, as a config provider and as the cookies dialog launcher. The companion
 * keeps one separate instance per role, and only the cookies helpers use an instance.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.analytics3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast

import app.settings.AppSettings2

import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.storeview.StoreViewActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import android.content.Context

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

import app.auth2.MainNavigator
import app.auth2.isNetworkConnected
import app.consent.CookiesDialogFragment

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import kotlinx.serialization.SerializationException
import config.ConfigProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import coroutines.CoroutineExceptionHelper
import logging.Logger

import androidx.fragment.app.FragmentManager

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Any instance supports all three roles, but the companion hands out a distinct instance for each,
 * so callers pick the field that matches their use.
 */
open class ItemActionHelper : ComponentFactory<Any>, ConfigProvider {

    fun showCookiesFragment(
        fragmentManager: FragmentManager,
        isFromAppStart: Boolean?, isFromDeeplink: Boolean?,
        isLoggedIn: Boolean?,
        optionalAction: (() -> Unit)?, doNotShowAgainAction: (() -> Unit)?
    ) {
        // A null flag is left out of the bundle entirely, so the fragment sees that key as absent
        // rather than false.
        val args = Bundle().apply {
            isFromAppStart?.let {
                putBoolean("IS_FROM_APP_START", it)
            }
            isFromDeeplink?.let {
                putBoolean("IS_FROM_DEEPLINK", it)
            }
            isLoggedIn?.let {
                putBoolean("IS_LOGGED_IN", it)
            }
        }

        // The two callbacks go in through the constructor, while the flags travel in the arguments
        // bundle.
        val fragment = CookiesDialogFragment(optionalAction, doNotShowAgainAction).apply {
            arguments = args
        }
        fragment.show(fragmentManager, "Cookies Fragment")
    }

    override fun provideConfig(): Any {
        val compileOnly = AppSettings2.instance
        // Reads the shared AppSettings2 instance on every call and returns the boot section of its
        // config, so later changes to the settings are picked up.
        return AppSettings2.instance.getConfig().getBoot()
    }

    override fun create(container: ComponentContainer): Any {
        // Pulls the Firebase app, a Context and an event Subscriber from the container and passes
        // all three to AnalyticsConnectorImpl.getInstance.
        return AnalyticsConnectorImpl.getInstance(container.get(FirebaseApp::class.java), container.get(Context::class.java), container.get(Subscriber::class.java))
    }

    /**
     * The three fields are separate objects of the same class, each named after the role it is
     * used for.
     */
    companion object {
        @JvmField
        val analyticsConnectorFactory = ItemActionHelper()

        @JvmField
        val configProvider = ItemActionHelper()

        @JvmField
        val cookiesDialogLauncher = ItemActionHelper()

        @JvmStatic
        fun openMap(activity: Activity, label: String?, lat: Double, lon: Double) {
            // Locale.ENGLISH keeps a dot as the decimal separator and %f gives six decimals, so
            // lat 52.5, lon 13.4 and label "Cafe A" give geo:52.500000,13.400000?q=Cafe%20A. A
            // null label gives an empty query.
            val uri = String.format(Locale.ENGLISH, "geo:%f,%f?q=%s", lat, lon, Uri.encode(label.orEmpty()))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // resolveActivity returns null when no installed app handles the geo URI, so starting
            // it is skipped and a toast is shown instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Logger.log("no map installed")
                Toast.makeText(activity, R.string.map_error_loading, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun openWebView(activity: Activity, destination: String?, url: String?, title: Int) {
            Logger.log("openInWebView: $url")
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("DESTINATION", destination)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            // Only "alrivel" and "webform" start for a result, with request code 1234, so the
            // caller's onActivityResult can match them.
            when (destination) {
                "alrivel", "webform" -> {
                    activity.startActivityForResult(intent, 1234)
                }
                else -> {
                    activity.startActivity(intent)
                }
            }
            // Runs after either start path, so both the result and plain launches slide in from
            // the right.
            activity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }

        @JvmStatic
        fun openMainActivity(activity: Activity) {
            // The explicit typed nulls select the Parcelable and String overloads of putExtra, so
            // FILTER and TOKEN are present but empty.
            Intent(activity, MainActivity::class.java)
                .putExtra(
                    "DESTINATION", MainNavigator.Destination.DEFAULT
                )
                .putExtra(
                    "ACTION", MainNavigator.LaunchAction.NONE
                )
                .putExtra(
                    "FILTER", null as Parcelable?
                )
                .putExtra(
                    "TOKEN", null as String?
                )
                .run {
                    activity.startActivity(this)
                    activity.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                    // Finishing right after the start removes the caller from the back stack.
                    activity.finish()
                }
        }

        @JvmStatic
        fun openItemView(
            activity: Activity,
            itemId: String,
            deeplinkId: String?,
            enterFrom: String?,
            bucketId: String? = null,
            resumePaymentFlow: Boolean = false,
            finishActivity: Boolean = false,
            isFromDeeplink: Boolean = false
        ) {
            // Nothing is started when offline; the user only sees a short toast.
            if (activity.isNetworkConnected()) {
                val intent = Intent(activity, ItemViewActivity::class.java).apply {
                    putExtra("item_id", itemId)
                    // deeplink_id and enter_from are added only when non-null, while bucketId is
                    // always written, even when null.
                    if (deeplinkId != null) {
                        putExtra("deeplink_id", deeplinkId)
                    }
                    if (enterFrom != null) {
                        putExtra("enter_from", enterFrom)
                    }
                    putExtra("resumePaymentFlow", resumePaymentFlow)
                    putExtra("isFromDeeplink", isFromDeeplink)
                    putExtra("bucketId", bucketId)
                }
                // Request code 701 lets the caller's onActivityResult recognise the return from
                // the item screen.
                activity.startActivityForResult(intent, 701)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
                // Finishing after the start means the item screen replaces the caller instead of
                // stacking on it.
                if (finishActivity) {
                    activity.finish()
                }
            } else {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /** Opens the store screen of the given store. */
        @JvmStatic
        fun openStore(activity: Activity, storeId: String?) = openStoreView(activity, storeId)

        /**
         * storeId and store are both optional; if both are null, the store screen starts with only
         * the from_deeplink extra.
         */
        @JvmStatic
        fun openStoreView(
            activity: Activity,
            storeId: String? = null,
            store: StoreInformation? = null,
            fromDeeplink: Boolean? = false,
            bucketId: String? = null
        ) {
            val intent = Intent(activity, StoreViewActivity::class.java).apply {
                if (storeId != null) {
                    putExtra("store_id", storeId)
                }
                if (store != null) {
                    putExtra("store", store)
                }
                if (bucketId != null) {
                    putExtra("bucketId", bucketId)
                }
                // fromDeeplink is nullable and is always written, so a null value is passed
                // through rather than omitted.
                putExtra("from_deeplink", fromDeeplink)
            }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun openVoucherDetail(
            activity: Activity,
            voucher: VoucherDetails,
            showToolbar: Boolean,
            showButton: Boolean
        ) {
            // Starts the voucher screen with the voucher and two display flags, without a
            // transition or a request code.
            Intent(activity, VoucherDetailActivity::class.java).apply {
                putExtra("voucher", voucher)
                putExtra("show_toolbar", showToolbar)
                putExtra("show_button", showButton)
            }.run {
                activity.startActivity(this)
            }
        }

        @JvmStatic
        fun openAddVoucher(activity: Activity, code: String) {
            // Hands the code to the add-voucher screen under the "code" key.
            Intent(activity, AddVoucherActivity::class.java).apply {
                putExtra("code", code)
            }.run {
                activity.startActivity(this)
            }
        }

        /** Opens the help centre (its topic list), from where the user can contact support. */
        @JvmStatic
        fun openSupport(activity: Activity) {
            activity.startActivity(Intent(activity, com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity::class.java))
        }

        @JvmStatic
        fun openUrl(activity: Activity, url: String?) {
            var formattedUrl = url?.let { url ->
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    "http://$url"
                } else {
                    url
                }
            }
            formattedUrl?.let { url ->
                url.replace(" ", "").run {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * The show callback is passed on as the dialog's do-not-show-again action, and the shared
         * cookiesDialogLauncher instance does the work.
         */
        @JvmStatic
        fun showCookies(
            supportFragmentManager: FragmentManager,
            isFromDeeplink: Boolean? = null,
            isLoggedIn: Boolean? = null,
            optionalAction: (() -> Unit)? = null,
            show: (() -> Unit)? = null
        ) {
            // The dialog is always flagged as opened from app start here.
            cookiesDialogLauncher.showCookiesFragment(
                supportFragmentManager,
                true,
                isFromDeeplink,
                isLoggedIn,
                optionalAction,
                show
            )
        }

        @JvmStatic
        fun verifyJsonEncoder(encoder: Encoder) {
            // Guards serializers that rely on Json-only features; any other format fails with
            // IllegalStateException naming the actual encoder class.
            if (encoder !is JsonEncoder) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}"
                )
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Returns the same decoder typed as JsonDecoder, or throws IllegalStateException
            // naming the actual decoder class.
            return decoder as? JsonDecoder
                ?: throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}"
                )
        }

        @JvmStatic
        fun checkRadix(radix: Int): Int {
            // 2..36 is the range of Java's Character.MIN_RADIX to MAX_RADIX (digits 0-9 plus
            // letters a-z). For example, 16 is returned unchanged, while 1 or 37 throws.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
            return radix
        }

        // Copies the whole stream and returns the number of bytes copied.
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream): Long {
            // Uses an 8 KiB buffer. read returns -1 at end of stream, ending the loop. A
            // 20000-byte input copies 8192 + 8192 + 3616 = 20000. Neither stream is closed or
            // flushed here.
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            var copied = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                copied += read.toLong()
                read = input.read(buffer)
            }
            return copied
        }

        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Upper-case forms are compared first, then the lower-case forms of those. This second
            // check also matches characters whose upper-case forms differ but fold to the same
            // lower case. For example, 'a' and 'A' match only when ignoreCase is true.
            val upper = Character.toUpperCase(first)
            val otherUpper = Character.toUpperCase(second)
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun <T : Any> findSerializer(
            lookup: AbstractPolymorphicSerializer<T>,
            encoder: Encoder,
            value: T
        ): SerializationStrategy<T> {
            // Looks up the subtype serializer registered for the value's runtime class.
            val serializer = lookup.findPolymorphicSerializerOrNull(encoder, value)
            if (serializer == null) {
                val valueClass = value::class
                val baseClass = lookup.baseClass
                // Anonymous classes have no simpleName, so their full toString is used in the
                // message instead.
                throwSubtypeNotRegistered(valueClass.simpleName ?: valueClass.toString(), baseClass)
            }
            // throwSubtypeNotRegistered returns Nothing, so from here serializer is known to be
            // non-null.
            return serializer
        }

        @JvmStatic
        fun <T : Any> findDeserializer(
            lookup: AbstractPolymorphicSerializer<T>,
            decoder: CompositeDecoder,
            className: String?
        ): DeserializationStrategy<out T> {
            // className may be null; it then appears as 'null' in the error message.
            val deserializer = lookup.findPolymorphicSerializerOrNull(decoder, className)
            if (deserializer == null) {
                throwSubtypeNotRegistered(className, lookup.baseClass)
            }
            return deserializer
        }

        /** A value (or class name) met in polymorphic (de)serialization whose class is not registered. */
        private fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
            // With value class Dog and base class Animal, the message reads: Serializer for
            // subclass 'Dog' is not found in the polymorphic scope of 'Animal'.
            throw SerializationException(
                "Serializer for subclass '$subClassName' is not found in the polymorphic scope of '${baseClass.simpleName}'."
            )
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var error = exception
            try {
                // The handler installed in the context takes precedence. CoroutineExceptionHelper
                // is used only when there is none, or when the handler itself throws.
                val handler = context[CoroutineExceptionHandler.Key]
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (handlerError: Throwable) {
                // A handler that rethrows the same exception passes it on unchanged. Any other
                // failure is wrapped, with the original attached as suppressed, so neither is
                // lost.
                if (error !== handlerError) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                    wrapped.addSuppressed(error)
                    error = wrapped
                }
                CoroutineExceptionHelper.handleUncaughtException(context, error)
                return
            }
            // Reached only when the context has no CoroutineExceptionHandler.
            CoroutineExceptionHelper.handleUncaughtException(context, error)
        }

        // Nulls sort before any value.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
            // The identity check also covers two nulls, which compare equal. For example, (null,
            // 3) gives -1, (3, null) gives 1 and (2, 3) defers to compareTo.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // The unchecked cast assumes both values are comparable with each other; mixed types
            // fail inside compareTo.
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // Combines Java's two tests. isWhitespace rejects no-break spaces such as U+00A0, but
            // isSpaceChar accepts them, so they count here too.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun serialNames(descriptor: SerialDescriptor): Set<String> {
            // Names from indices 0 until elementsCount go into a HashSet. Duplicate names
            // collapse, and a descriptor with no elements gives an empty set.
            return (0 until descriptor.elementsCount).mapTo(HashSet()) { descriptor.getElementName(it) }
        }
    }
}
