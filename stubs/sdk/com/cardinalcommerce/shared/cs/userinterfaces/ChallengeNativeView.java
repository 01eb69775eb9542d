package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import submission.ChallengeSubmission;
import xa.ChallengeRequest;

/** Stand-in for the Cardinal 3DS2 SDK's native challenge screen (SDK not served by any registry). */
public class ChallengeNativeView extends Activity {
    /** The challenge being shown. */
    public ChallengeRequest I;
    /** Its UI type: "01" text, "02" single select, "03" multi select, "04" out of band. */
    public String P;
    /** The submission sent last. */
    public ChallengeSubmission H;

    /** The text entry (type "01"). */
    public CCAEditText h;
    /** The submit button. */
    public Button i;
    /** The resend button, when the challenge has one. */
    public Button j;
    /** Headers (k, m) of the two expandable detail panels (l, n). */
    public TextView k;
    public View l;
    public TextView m;
    public View n;
    /** The single-select options (type "02") and the value of the one chosen. */
    public CCARadioGroup M;
    public List<Option> L;
    public String K;
    /** The whitelisting check box, shown when the challenge carries a whitelisting text. */
    public CCACheckBox F;
    /** The view shown while a submission is pending. */
    public View G;

    /** Whether the resend button is offered. */
    public boolean G() {
        return j != null && j.getVisibility() == View.VISIBLE;
    }

    /** Whether an empty answer may be submitted: not possible without the SDK. */
    public static boolean E(ChallengeNativeView view) {
        return false;
    }

    /** The values of the options chosen (type "03"): none without the SDK. */
    public static String F(ChallengeNativeView view) {
        return "";
    }

    /** Sends a submission to the issuer: not possible without the SDK, so the challenge stays unanswered. */
    public void A(ChallengeSubmission submission) {
    }

    /** A select option; a is its value. */
    public static final class Option {
        public String a;
    }
}
