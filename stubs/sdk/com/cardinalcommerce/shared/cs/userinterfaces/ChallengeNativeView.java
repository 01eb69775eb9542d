package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;

/** Stand-in for the Cardinal 3DS2 SDK's native challenge screen (SDK not served by any registry). */
public class ChallengeNativeView extends Activity {
}
