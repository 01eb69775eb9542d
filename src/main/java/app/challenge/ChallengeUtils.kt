/*
 * Groups helpers for a challenge flow, plus a small amount of shared state in the companion.
 * launchChallengeActivity opens the challenge screen and stores a weak application-context
 * reference in contextRef. finishActivities later broadcasts through that same reference and sets
 * finishing, and handleChallengeResponse does nothing once finishing is set. So the order of calls
 * is: launch, respond, then finish. The other helpers cover input screening (isSensitiveInput
 * chains password, Luhn, input-type and email checks under CrashShieldHandler guards), binary
 * polynomial arithmetic, distance units, view padding and visibility, listeners, Bundle building,
 * certificate parsing, coroutine launching and byte escaping. parseCertificateStrings yields
 * CertificateString lists that decodeCertificates then turns into X509Certificate objects.
 */
package app.challenge

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.codeless.internal.ViewHierarchy
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.TextView
import okio.ByteString
import be.ConfigSource
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext
import com.app.tgtg.R
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import app.listeners.ClickListenerAdapter
import org.json.JSONArray
import fb.UiCustomization
import com.google.android.gms.common.internal.Objects
import app.authflow.MultiActionConsumer
import java.io.Serializable
import java.lang.ref.WeakReference
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.ParseException
import java.util.LinkedList
import java.util.TreeMap
import java.util.regex.Pattern
import la.CertificateString
import me.Resolver
import me.ResolverConfig
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import app.settings.AppSettings2
import ob.CertificateFactoryUtil
import pa.ChallengeRegistry
import retrofit2.HttpException
import si.ConfigProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import xa.ChallengeRequest
import xl.UserSession
import kotlin.Pair
import ym.SegmentData
import kotlinx.coroutines.CoroutineStart
import app.auth2.EditableTextWatcher

class ChallengeUtils : Resolver, ConfigProvider {
    /**
     * Returns the Int from configValue, boxed as Any.
     */
    override fun resolveIntConfig(): Any {
        val config = ResolverConfig.instance
        val resolved: Any = configValue()
        return resolved
    }

    /**
     * Each call returns a new empty TreeMap with natural ordering, so keys must be mutually
     * comparable; putting an Int key into a map that holds String keys throws ClassCastException.
     */
    override fun newSortedMap(): Any {
        return TreeMap<Any, Any>()
    }

    private fun configValue(): Int {
        // Reads through ConfigSource.instance on every call, with no caching here, and narrows the
        // result with toInt().
        return ConfigSource.instance.get().value().toInt()
    }

    /**
     * Checks whether the view's text is a card-like number: after removing whitespace it must have
     * 12 to 19 characters, all digits, and pass the Luhn checksum.
     */
    fun isLuhnValid(editText: TextView): Boolean {
        // While CrashShieldHandler marks this instance as crashing, the check is skipped and
        // reports false.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            // Only whitespace is removed, so "4111 1111 1111 1111" becomes 16 digits, while dashes
            // or other separators stay in and fail the digit check below.
            val digits = Pattern.compile("\\s").matcher(ViewHierarchy.getTextOfView(editText)).replaceAll("")

            val length = digits.length
            if (length < 12 || length > 19) {
                return false
            }

            var total = 0
            var doubleDigit = false
            // Walks from the rightmost digit; the first digit is kept and every second one after
            // it is doubled.
            for (i in length - 1 downTo 0) {
                val fld = digits[i]
                if (!fld.isDigit()) return false // Not digit, can't be valid Luhn
                var num = fld.digitToInt()
                if (doubleDigit) {
                    num *= 2
                    // A doubled value above 9 is replaced by its digit sum; for example 7 doubles
                    // to 14, which becomes 4 + 1 = 5.
                    if (num > 9) num = num % 10 + 1
                }
                total += num
                doubleDigit = !doubleDigit
            }

            // For 4111111111111111, the eight undoubled 1s give 8, the seven doubled 1s give 14
            // and the doubled leading 4 gives 8, for a total of 30, so the text passes.
            return total % 10 == 0 // Is Luhn valid
        } catch (t: Throwable) {
            // Any throwable is handed to CrashShieldHandler and the text counts as invalid.
            CrashShieldHandler.handleThrowable(t, this)
            return false
        }
    }

    companion object {
        @JvmField
        var lastInstance: ChallengeUtils? = null
        /**
         * Set by launchChallengeActivity and read by finishActivities, so both use the same
         * application context.
         */
        @JvmField
        var contextRef: WeakReference<Context>? = null
        /**
         * Set to true by finishActivities; while it is true, handleChallengeResponse returns at
         * once.
         */
        @JvmField
        var finishing: Boolean = false

        /**
         * isSensitiveInput calls isLuhnValid through this instance and uses it as the object whose
         * crash state CrashShieldHandler tracks for each sub-check.
         */
        @JvmField
        val sharedInstance: ChallengeUtils = ChallengeUtils()
        @JvmField
        val fallbackInstance: ChallengeUtils = ChallengeUtils()

        @JvmStatic
        fun floorLog2(i: Int): Int {
            var i = i
            var i2 = -1
            while (i != 0) {
                i2++
                i = i ushr 1
            }
            return i2
        }

        // Carry-less multiplication reduced modulo the field polynomial i3
        @JvmStatic
        fun multiplyGF(i: Int, i2: Int, i3: Int): Int {
            // Both operands are first reduced modulo i3, so inputs of any degree are accepted.
            var i: Int = polynomialMod(i, i3)
            var i2: Int = polynomialMod(i2, i3)
            var i4 = 0
            if (i2 != 0) {
                // i5 is the top bit of the modulus; once the shifted multiplicand reaches it, one
                // xor with i3 brings its degree back below the modulus.
                val i5 = 1 shl floorLog2(i3)
                while (i != 0) {
                    // Shift-and-add multiplication with xor in place of addition: each set bit of
                    // i adds the correspondingly shifted copy of i2.
                    if (i and 1 == 1) {
                        i4 = i4 xor i2
                    }
                    i = i ushr 1
                    i2 = i2 shl 1
                    if (i2 >= i5) {
                        i2 = i2 xor i3
                    }
                }
            }
            // With i3 = 11 (x^3+x+1), multiplying 3 by 6 gives i4 = 6, then i2 = 12 xor 11 = 7,
            // then i4 = 6 xor 7 = 1, so the result is 1.
            return i4
        }

        @JvmStatic
        fun polynomialMod(idxInt: Int, idxField: Int): Int {
            var idxInt = idxInt
            // A zero divisor prints to stderr and yields 0 instead of throwing.
            if (idxField == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            } else {
                // Each pass xors away the current top bit of idxInt. An idxInt of 0 has degree -1,
                // so the loop never runs for it.
                while (floorLog2(idxInt) >= floorLog2(idxField)) {
                    idxInt = idxInt xor (idxField shl (floorLog2(idxInt) - floorLog2(idxField)))
                }
                // For example, 13 mod 11: both have degree 3, so 13 xor 11 = 6; degree 2 is below
                // 3, so the result is 6.
                return idxInt
            }
        }

        @JvmStatic
        fun maybeToMiles(kilometers: Double): Double {
            // Converts only when AppSettings2 reports imperial units; otherwise the kilometre
            // value passes through unchanged.
            return if (AppSettings2.usesImperialUnits()) kilometersToMiles(kilometers) else kilometers
        }

        @JvmStatic
        fun kilometersToMiles(kilometers: Double): Double {
            // For example, 10 km gives 6.21371 miles.
            return kilometers * 0.621371
        }

        @JvmStatic
        fun milesToKilometers(miles: Double): Double {
            return miles * 1.609
        }

        @JvmField
        val resumeToken: UserSession = UserSession("RESUME_TOKEN")

        @JvmStatic
        fun applyPadding(view: View, p1: Int, p2: Int, flags: Int) {
            var top = p1
            // Flag bit 2 drops the top addition and flag bit 8 drops the bottom one; for example,
            // top padding 4, p1 = 10 and flags = 8 give top 14 with the bottom unchanged.
            if (flags and 2 != 0) {
                top = 0
            }


            var bottom = p2
            if (flags and 8 != 0) {
                bottom = 0
            }

            view.setPadding(
                view.paddingLeft + 0,
                view.paddingTop + top,
                view.paddingRight + 0,
                view.paddingBottom + bottom
            )
        }

        @JvmStatic
        fun setOnTextChanged(textView: TextView, body: (String) -> Unit) {
            // addTextChangedListener adds a watcher rather than replacing one, so each call
            // attaches another watcher next to any earlier ones.
            textView.addTextChangedListener(EditableTextWatcher(MultiActionConsumer(body, 11)))
        }

        @JvmField
        val elevationAttrs = intArrayOf(R.attr.elevation)


        @JvmStatic
        fun isHttpErrorWithCode(throwable: Throwable, n: Int): Boolean {
            // Only a retrofit HttpException with exactly status n matches; every other throwable
            // gives false.
            return throwable is HttpException && throwable.code() == n
        }

        @JvmStatic
        fun toApiException(unmapped: Status): ApiException {
            // A Status with a resolution becomes a ResolvableApiException, so callers can tell
            // apart errors that can be resolved from plain ones by type.
            return if (unmapped.hasResolution()) ResolvableApiException(unmapped) else ApiException(unmapped)
        }

        @JvmStatic
        fun isNotEmpty(collection: Collection<*>?): Boolean {
            // Null and empty collections both give false.
            return !collection.isNullOrEmpty()
        }

        @JvmStatic
        fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {

            val bk = Bundle(pairs.size)
            // Branch order matters. Bundle comes before Parcelable, CharSequence before Parcelable
            // and Serializable, and the array branches before Serializable, because Java arrays
            // are Serializable and would otherwise be stored as a single serializable value.
            pairs.forEach { (key, value) ->
                when (value) {
                    // A null value is stored as a null String under its key, so the key still
                    // exists in the Bundle.
                    null -> bk.putString(key, null)
                    is Boolean -> bk.putBoolean(key, value)
                    is Byte -> bk.putByte(key, value)
                    is Char -> bk.putChar(key, value)
                    is Double -> bk.putDouble(key, value)
                    is Float -> bk.putFloat(key, value)
                    is Int -> bk.putInt(key, value)
                    is Long -> bk.putLong(key, value)
                    is Short -> bk.putShort(key, value)
                    is Bundle -> bk.putBundle(key, value)
                    is CharSequence -> bk.putCharSequence(key, value)
                    is Parcelable -> bk.putParcelable(key, value)
                    is BooleanArray -> bk.putBooleanArray(key, value)
                    is ByteArray -> bk.putByteArray(key, value)
                    is CharArray -> bk.putCharArray(key, value)
                    is DoubleArray -> bk.putDoubleArray(key, value)
                    is FloatArray -> bk.putFloatArray(key, value)
                    is IntArray -> bk.putIntArray(key, value)
                    is LongArray -> bk.putLongArray(key, value)
                    is ShortArray -> bk.putShortArray(key, value)
                    is Array<*> -> {
                        // The array's runtime component type picks the put method; for example,
                        // arrayOf("a", "b") has component String and goes to putStringArray.
                        val componentType = value.javaClass.componentType
                        when {
                            componentType == null -> throw NullPointerException()
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bk.putParcelableArray(key, value as Array<Parcelable>)
                            }
                            // String arrays are checked before CharSequence arrays so they are
                            // stored as String arrays.
                            String::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bk.putStringArray(key, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bk.putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            // Other arrays whose component type is Serializable are stored whole
                            // as one Serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bk.putSerializable(key, value as Serializable)
                            }
                            else -> {
                                // Reports the component type's canonical name, for example for an
                                // array of a class that is neither Parcelable nor Serializable.
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type ${valueType} for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> bk.putSerializable(key, value)
                    is IBinder -> bk.putBinder(key, value)
                    is Size -> bk.putSize(key, value)
                    is SizeF -> bk.putSizeF(key, value)
                    else -> {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value type ${valueType} for key \"$key\""
                        )
                    }
                }
            }
            return bk

        }

        @JvmStatic
        fun launchChallengeActivity(
            context: Context,
            challengeRequest: ChallengeRequest,
            customization: UiCustomization
        ) {
            // contextRef is replaced on every call, even when the uiType matches no screen and
            // nothing is launched.
            contextRef = WeakReference(context.applicationContext)
            var intent: Intent? = null
            // Codes "01" to "04" open the native view and "05" opens the HTML view; any other code
            // leaves intent null.
            when (challengeRequest.uiType) {
                "01", "02", "03", "04" -> intent =
                    Intent(context.applicationContext, ChallengeNativeView::class.java)

                "05" -> intent = Intent(context.applicationContext, ChallengeHTMLView::class.java)
            }
            // With an unknown uiType nothing is started and no error is raised.
            if (intent != null) {
                intent.putExtra("StepUpData", challengeRequest)
                intent.putExtra("UiCustomization", customization)
                intent.addFlags(268435456).addFlags(67108864)
                (contextRef?.get() as Context).startActivity(intent)
            }
        }

        @JvmStatic
        fun handleChallengeResponse(
            challengeRequest: ChallengeRequest,
            context: Context,
            customization: UiCustomization
        ) {
            if (!finishing) {
                // finishActivities runs before the registry reset, and because it sets finishing,
                // later calls here return at once.
                if (challengeRequest.status.equals("Y", ignoreCase = true) ||
                    challengeRequest.status.equals("N", ignoreCase = true)) {
                    finishActivities()
                    ChallengeRegistry.getInstance().reset()
                    throw NullPointerException()
                }
                if (!challengeRequest.completionIndicator.equals("N", ignoreCase = true)) {
                    StringBuilder().append(challengeRequest.status).append(" : ")
                    throw NullPointerException()
                }
                // Reached only when the completion indicator equals "N", ignoring case.
                launchChallengeActivity(context, challengeRequest, customization)
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun decodeCertificates(strs: List<CertificateString?>?): List<X509Certificate>? {
            if (strs == null) {
                return null
            } else {
                val certificates: MutableList<X509Certificate> = LinkedList()
                for (i in strs.indices) {
                    if (strs[i] != null) {
                        val certificateString = strs[i]
                        val bytes = certificateString?.bytes()
                        var certificate: X509Certificate? = null
                        try {
                            // A CertificateException is swallowed here and shows up as a null
                            // certificate, which turns it into the ParseException below.
                            certificate = CertificateFactoryUtil.parse(bytes)
                        } catch (ignored: CertificateException) {
                        }
                        if (certificate != null) {
                            certificates.add(certificate)
                        } else {
                            // The position is the index in the input list, counting skipped nulls,
                            // and the error offset is always 0.
                            throw ParseException("Invalid X.509 certificate at position $i", 0)
                        }
                    }
                }
                return certificates
            }
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseCertificateStrings(array: JSONArray?): List<CertificateString>? {
            if (array == null) {
                return null
            }
            val list = LinkedList<CertificateString>()
            for (i in 0 until array.length()) {
                val item = array[i]
                if (item == null) {
                    throw ParseException("The X.509 certificate at position $i must not be null", 0)
                }
                // Numbers, objects or nested arrays are rejected with their index.
                if (item !is String) {
                    throw ParseException("The X.509 certificate at position $i must be encoded as a Base64 string", 0)
                }
                list.add(CertificateString(item))
            }
            return list
        }

        @JvmStatic
        fun launchWithContext(
            receiver: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Unit,
            flags: Int
        ) {
            var context = context
            // Flag bit 1 discards the given context in favour of EmptyCoroutineContext.
            if (flags and 1 != 0) {
                context = EmptyCoroutineContext
            }
            // Bit 2 of the flags marks a defaulted start argument, which uses the default start mode
            val start = if (flags and 2 != 0) CoroutineStart.DEFAULT.ordinal else 0
            // DEFAULT is the first entry of CoroutineStart, so its ordinal is 0 and either branch
            // starts the coroutine with DEFAULT.
            receiver.launch(context, CoroutineStart.entries[start], block)

        }

        @JvmStatic
        fun buildRequestOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
            return navOptions {
                optionsBuilder()
                // Set after optionsBuilder runs, so any restoreState value the caller set is
                // overwritten.
                restoreState = false
            }
        }

        @JvmStatic
        fun containsValue(arr: Array<Any?>?, target: Any?): Boolean {
            arr?.let {
                for (element in it) {
                    // Objects.equal treats two nulls as equal, so a null target matches a null
                    // element.
                    if (Objects.equal(element, target)) return true
                }
            }
            return false
        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            // input.size is only the starting capacity; escaped bytes take two or four characters.
            val builder = StringBuilder(input.size)
            for (i in 0 until input.size) {
                val b = input[i]
                val toInt = b.toInt()
                when (toInt) {
                    0x22 -> {
                        builder.append("\\\"")
                    }
                    0x27 -> {
                        builder.append("\\'")
                    }
                    0x5c -> {
                        builder.append("\\\\")
                    }
                    else -> {
                        when (toInt) {
                            0x07 -> {
                                builder.append("\\a")
                            }
                            0x08 -> {
                                builder.append("\\b")
                            }
                            0x09 -> {
                                builder.append("\\t")
                            }
                            0x0a -> {
                                builder.append("\\n")
                            }
                            0x0b -> {
                                builder.append("\\v")
                            }
                            0x0c -> {
                                builder.append("\\f")
                            }
                            0x0d -> {
                                builder.append("\\r")
                            }
                            else -> {
                                // Bytes are signed, so every byte of 0x80 and above is negative
                                // and takes the octal branch.
                                if (b >= 0x20 && b <= 0x7e) {
                                    builder.append(b.toInt().toChar())
                                } else {
                                    // Octal escape for non-printable bytes.
                                    builder.append('\\')
                                    // The top digit is masked to 0..3, which removes the sign
                                    // extension of negative bytes; byte 0x80 (-128) gives 2, 0 and
                                    // 0, so it is written as \200, and -1 is written as \377.
                                    builder.append(('0'.code + (b.toInt() ushr 6 and 0x3)).toChar())
                                    builder.append(('0'.code + (b.toInt() ushr 3 and 0x7)).toChar())
                                    builder.append(('0'.code + (b.toInt() and 0x7)).toChar())
                                }
                            }
                        }
                    }
                }
            }
            return builder.toString()
        }
        @JvmStatic
        fun isSensitiveInput(view: View?): Boolean {
            // While the class is marked as crashing, every view is reported as not sensitive.
            if (CrashShieldHandler.isObjectCrashing(ChallengeUtils::class.java)) {
                return false
            }
            return try {
                var flag: Boolean
                if (view is TextView) {
                    val textView = view
                    // Each check runs under its own CrashShieldHandler guard, so a failing check counts as
                    // "not sensitive" and the remaining checks still run.
                    flag = if (CrashShieldHandler.isObjectCrashing(sharedInstance)) {
                        false
                    } else {
                        try {
                            textView.inputType == 128 || textView.transformationMethod is PasswordTransformationMethod
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, sharedInstance)
                            false
                        }
                    }
                    if (!flag) {
                        // Luhn-valid text counts as sensitive and skips straight to return true.
                        if (!sharedInstance.isLuhnValid(view)) {
                            val textView = view
                            flag = if (CrashShieldHandler.isObjectCrashing(sharedInstance)) {
                                false
                            } else {
                                try {
                                    textView.inputType == 96
                                } catch (t: Throwable) {
                                    CrashShieldHandler.handleThrowable(t, sharedInstance)
                                    false
                                }
                            }
                            if (!flag) {
                                val textView = view
                                flag = if (CrashShieldHandler.isObjectCrashing(sharedInstance)) {
                                    false
                                } else {
                                    try {
                                        textView.inputType == 112
                                    } catch (t: Throwable) {
                                        CrashShieldHandler.handleThrowable(t, sharedInstance)
                                        false
                                    }
                                }
                                if (!flag) {
                                    val textView = view
                                    flag = if (CrashShieldHandler.isObjectCrashing(sharedInstance)) {
                                        false
                                    } else {
                                        try {
                                            textView.inputType == 3
                                        } catch (t: Throwable) {
                                            CrashShieldHandler.handleThrowable(t, sharedInstance)
                                            false
                                        }
                                    }
                                    if (!flag) {
                                        val textView = view
                                        flag = if (CrashShieldHandler.isObjectCrashing(sharedInstance)) {
                                            false
                                        } else {
                                            try {
                                                if (textView.inputType == 32) {
                                                    true
                                                } else {
                                                    // Empty or null text never counts as an email, so an
                                                    // empty field with another input type falls through
                                                    // to false.
                                                    val text: String? = ViewHierarchy.getTextOfView(textView)
                                                    if (text != null && text.isNotEmpty()) {
                                                        Patterns.EMAIL_ADDRESS.matcher(text).matches()
                                                    } else false
                                                }
                                            } catch (t: Throwable) {
                                                CrashShieldHandler.handleThrowable(t, sharedInstance)
                                                false
                                            }
                                        }
                                        // Reaching this line means every check failed.
                                        if (!flag) return false
                                    }
                                }
                            }
                        }
                    }
                    return true
                }
                // Any view that is not a TextView, including null, is not sensitive.
                false
            } catch (t: Throwable) {
                // A throwable outside the per-check guards is reported against the class and gives
                // false.
                CrashShieldHandler.handleThrowable(t, ChallengeUtils::class.java)
                false
            }
        }
        @JvmStatic
        fun findSegmentOffset(data: SegmentData, pos: Int): Int {
            val targetOffset = pos + 1

            val offsetArray = data.offsets
            val initialSegment = 0

            val min = initialSegment
            val max = data.segments.size - 1

            var low = min
            var high = max
            while (low <= high) {
                // ushr keeps the midpoint non-negative even if low + high overflows.
                val mid = (low + high) ushr 1
                val midVal = offsetArray[mid]

                when {
                    midVal < targetOffset -> low = mid + 1
                    midVal > targetOffset -> high = mid - 1
                    else -> return mid // result found
                }

            }
            // For offsets [3, 7, 10], pos 6 finds 7 at index 1, while pos 7 searches for 8, ends
            // with low = 2 and returns 2.
            return low  // insertion point when not found
        }
        @JvmStatic
        fun setOnClickAction(view: View, body: (View) -> Unit) {
            val listener = ClickListenerAdapter(null)
            listener.action = body
            view.setOnClickListener(listener)
        }
        /** Runs [body] on a click of [view], but not again within a second of the last run (no double payment). */
        @JvmStatic
        fun setOnThrottledClickListener(view: View, body: (View) -> Unit) {
            // Each call captures its own timestamp, so throttling applies per view. Starting at 0
            // lets the first click through.
            var lastClick = 0L
            view.setOnClickListener { clicked ->
                val now = android.os.SystemClock.elapsedRealtime()
                // Clicks inside the window are dropped, not queued, and do not restart it; after a
                // run at 5000 ms, a click at 5600 is ignored and one at 6000 runs.
                if (now - lastClick >= 1000L) {
                    lastClick = now
                    body(clicked)
                }
            }
        }
        @JvmStatic
        fun setVisible(view: View, z: Boolean) {
            // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
            view.visibility = if (z) View.VISIBLE else View.GONE
        }
        @JvmStatic
        fun finishActivities() {
            // Does nothing when launchChallengeActivity has never stored a context.
            contextRef?.let { weakReferenceContext ->
                val intent = Intent("finish_activity")

                // finishing is set before the broadcast is sent, so handleChallengeResponse is
                // already blocked while receivers handle it.
                finishing = true
                (weakReferenceContext.get() as Context).sendBroadcast(intent)
            }
        }

        @JvmStatic
        fun setHidden(view: View, z: Boolean) {
            // Inverse of setVisible: true hides the view with GONE and false shows it.
            view.visibility = if (z) View.GONE else View.VISIBLE
        }
    }
}
