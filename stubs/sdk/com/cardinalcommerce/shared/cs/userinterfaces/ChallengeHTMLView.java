package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;

/** Stand-in for the Cardinal 3DS2 SDK's HTML challenge screen (SDK not served by any registry). */
public class ChallengeHTMLView extends Activity {
}
