// Stand-in for the Braintree SDK's 3-D Secure request (module three-d-secure, not on the build): what a
// card verification is asked for.
package com.braintreepayments.api;

public class ThreeDSecureRequest {
    private String nonce;
    private String amount;
    private String versionRequested;

    /** The nonce of the card to verify. */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    /** The amount of the transaction, as a decimal string. */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    /** The 3-D Secure protocol version asked for ("2"). */
    public void setVersionRequested(String versionRequested) {
        this.versionRequested = versionRequested;
    }

    public String getVersionRequested() {
        return versionRequested;
    }
}
