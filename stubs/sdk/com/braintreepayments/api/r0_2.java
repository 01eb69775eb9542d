// Stand-in for the Cardinal 3DS2 SDK's challenge answer, bundled by Braintree's three-d-secure module under this
// name (module not on the build: it needs the Cardinal SDK that no registry serves).
package com.braintreepayments.api;

public class r0_2 {
    public final int kind;
    /** Out-of-band continue (type "04"). */
    public boolean a;
    /** Challenge cancel value. */
    public String b;
    /** The answer typed or chosen. */
    public char[] c;
    /** Resend or continue answer. */
    public char[] e;
    /** Whitelisting answer. */
    public String f;

    public r0_2(int kind) {
        this.kind = kind;
    }
}
