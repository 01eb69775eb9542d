/*
 * Forces dark rendering on a WebView's settings through the AndroidX WebKit support-library
 * boundary. setForceDark2 checks that the installed WebView reports the feature, then uses
 * toCompat to convert and wrap the settings so the mode can be set.
 */
package app.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.webkit.internal.WebViewProviderFactory;

import androidx.webkit.internal.WebSettingsAdapter;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * This class allows a developer to use the configuration setting flag
 * {@link b_2#FORCE_DARK}.
 */
public final class WebViewSettingsUtil {
    public static WebSettingsAdapter toCompat(WebSettings webSettings) {
        Class<WebSettingsBoundaryInterface> boundaryClass = WebSettingsBoundaryInterface.class;
        WebViewProviderFactory converterFactory = WebViewGlueCommunicator.getFactory();
        // The glue factory's converter returns an untyped boundary object; castToSuppLibClass
        // adapts it to WebSettingsBoundaryInterface before it is wrapped.
        return new WebSettingsAdapter((WebSettingsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryClass,
                ((WebkitToCompatConverterBoundaryInterface) converterFactory.getWebkitToCompatConverter()).convertSettings(webSettings)));
    }

    /**
     * @see WebSettings#setForceDark(int).
     */
    @SuppressLint("NewApi")
    public static void setForceDark2(WebSettings settings) {
        // The check comes before any conversion, so on an unsupported WebView the method throws
        // and the settings stay as they were.
        if (!WebViewFeatureInternal.FORCE_DARK.isSupportedByWebView()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        // The mode is fixed to on; this method offers no way to pass another mode.
        toCompat(settings).setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
