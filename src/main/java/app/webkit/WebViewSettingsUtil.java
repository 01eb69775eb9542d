package app.webkit;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import b2.q_2;

import h.o_2;

import i2.b_2;
import i2.c_2;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * This class allows a developer to use the configuration setting flag
 * {@link b_2#FORCE_DARK}.
 */
public final class WebViewSettingsUtil {
    /**
     * Wraps framework WebSettings in the boundary interface through the shared converter, so the
     * result works only where that converter is available.
     */
    public static o_2 toCompat(WebSettings webSettings) {
        Class<WebSettingsBoundaryInterface> boundaryClass = WebSettingsBoundaryInterface.class;
        q_2 converterFactory = c_2.a_2.a;
        return new o_2((WebSettingsBoundaryInterface) oo.a_2.g(boundaryClass,
                ((WebkitToCompatConverterBoundaryInterface) converterFactory.b).convertSettings(webSettings)));
    }

    /**
     * @see WebSettings#setForceDark(int).
     */
    @SuppressLint("NewApi")
    public static void setForceDark2(WebSettings settings) {
        // Fails before touching the boundary interface when the feature check is false, so callers
        // must check support first or catch the exception.
        if (!b_2.FORCE_DARK.a()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        ((WebSettingsBoundaryInterface) toCompat(settings).a).setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
