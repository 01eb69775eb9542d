package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/** Stand-in for the Cardinal 3DS2 SDK's HTML challenge screen (SDK not served by any registry). */
public class ChallengeHTMLView extends Activity {
    /** The web view that shows the issuer's HTML challenge. */
    public WebView a;
    /** The view shown over the page while a submission is pending. */
    public View d;
}
