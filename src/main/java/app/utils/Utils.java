/*
 * Small static helpers for string building, parameter null checks, map and TextView setters, and
 * fixed tables between integer codes and names. The code-to-name tables start at 1, and an unknown
 * code either returns the text "null" or throws a NullPointerException, depending on the method.
 * The name-to-code methods reject a null name and throw IllegalArgumentException for an unknown
 * one.
 */
package app.utils;

import android.widget.TextView;

import kotlinx.coroutines.CoroutineExceptionHandler;
import app.entries.EntryValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class Utils {
    
    public static String concat(final String first, final String second) {
        return first + second;
    }
    
    /**
     * The builder is changed in place, and its whole content is returned, not only the appended
     * part: a builder holding "id=" with 7 and ";" gives "id=7;".
     */
    public static String appendAndBuild(final StringBuilder stringBuilder, final int value, final String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }
    
    /**
     * A flag of 0 means the parameter was null. It throws a NullPointerException naming that
     * parameter, with Intrinsics frames removed from the stack trace; any other flag returns at
     * once.
     */
    public static void checkParameterNotNull(final int flag, final String paramName) {
        if (flag != 0) {
            return;
        }
        final NullPointerException ex = new NullPointerException(Intrinsics.createParameterIsNullExceptionMessage(paramName));
        Intrinsics.sanitizeStackTrace(ex, Intrinsics.class.getName());
        throw ex;
    }
    
    public static void putEntry(final int value, final String label, final HashMap hashMap, final String key) {
        // An entry already stored under the key is replaced.
        hashMap.put(key, new EntryValue(value, label));
    }
    
    public static void setFormattedText(final Object[] array, final int count, final String format, final String expression, final TextView textView) {
        // Only the first count arguments are passed to the format. If count is larger than the
        // array, the extra slots are null: count 3 with two values formats the third slot as null.
        final String text = String.format(format, Arrays.copyOf(array, count));
        Intrinsics.checkNotNullExpressionValue(text, expression);
        textView.setText(text);
    }
    
    /**
     * Codes 1 to 3 map to development, sandbox and production; any other code throws a
     * NullPointerException.
     */
    public static String braintreeEnvironmentName(final int n) {
        if (n == 1) {
            return "development";
        }
        if (n == 2) {
            return "sandbox";
        }
        if (n != 3) {
            throw null;
        }
        return "production";
    }
    
    /**
     * Uses the same codes 1 to 3 as braintreeEnvironmentName; any other code throws a
     * NullPointerException.
     */
    public static String braintreeBaseUrl(final int n) {
        if (n == 1) {
            return "http://10.0.2.2:3000/";
        }
        if (n == 2) {
            return "https://api.sandbox.braintreegateway.com/";
        }
        if (n != 3) {
            throw null;
        }
        return "https://api.braintreegateway.com/";
    }
    
    /**
     * svgUnitValueOf is the inverse of this method: svgUnitValueOf("mm") is 6 and svgUnitName(6)
     * is "mm". Codes outside 1 to 9 give the text "null".
     */
    public static String svgUnitName(final int n) {
        if (n == 1) {
            return "px";
        }
        if (n == 2) {
            return "em";
        }
        if (n == 3) {
            return "ex";
        }
        if (n == 4) {
            return "in";
        }
        if (n == 5) {
            return "cm";
        }
        if (n == 6) {
            return "mm";
        }
        if (n == 7) {
            return "pt";
        }
        if (n == 8) {
            return "pc";
        }
        if (n == 9) {
            return "percent";
        }
        return "null";
    }
    
    /**
     * Only codes 1 and 2 have names; any other code yields the text "null".
     */
    public static String outOfQuotaPolicyName(final int n) {
        if (n == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (n != 2) {
            return "null";
        }
        return "DROP_WORK_REQUEST";
    }
    
    /**
     * Codes 1 to 3 have names; any other code yields the text "null".
     */
    public static String statusName(final int n) {
        if (n == 1) {
            return "OK";
        }
        if (n == 2) {
            return "BAD_CONFIG";
        }
        if (n != 3) {
            return "null";
        }
        return "AUTH_ERROR";
    }
    
    /**
     * Reorders codes 1 to 4 as 1, 0, 3, 2, so code 2 becomes 0 and code 4 becomes 2; any other
     * code throws a NullPointerException.
     */
    public static int convertOrdinal(final int n) {
        if (n == 1) {
            return 1;
        }
        if (n == 2) {
            return 0;
        }
        if (n == 3) {
            return 3;
        }
        if (n != 4) {
            throw null;
        }
        return 2;
    }
    
    /**
     * Returns an iterator over a single AndroidExceptionPreHandler. A failure while creating it is
     * rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
    
    public static int svgUnitValueOf(final String str) {
        // A null name fails with "Name is null". Names are case-sensitive, so "MM" is rejected
        // with IllegalArgumentException.
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("px")) {
            return 1;
        }
        if (str.equals("em")) {
            return 2;
        }
        if (str.equals("ex")) {
            return 3;
        }
        if (str.equals("in")) {
            return 4;
        }
        if (str.equals("cm")) {
            return 5;
        }
        if (str.equals("mm")) {
            return 6;
        }
        if (str.equals("pt")) {
            return 7;
        }
        if (str.equals("pc")) {
            return 8;
        }
        if (str.equals("percent")) {
            return 9;
        }
        throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.".concat(str));
    }
    
    /**
     * Maps L, M, Q and H to 1 to 4 in that order; any other name, including a lower-case one,
     * throws IllegalArgumentException.
     */
    public static int errorCorrectionLevelValueOf(final String str) {
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("L")) {
            return 1;
        }
        if (str.equals("M")) {
            return 2;
        }
        if (str.equals("Q")) {
            return 3;
        }
        if (str.equals("H")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(str));
    }
}
