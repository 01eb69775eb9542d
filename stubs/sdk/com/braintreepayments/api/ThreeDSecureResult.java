// Stand-in for the Braintree SDK's 3-D Secure result (module three-d-secure, not on the build): the card
// nonce that the verification gave back.
package com.braintreepayments.api;

import androidx.annotation.Nullable;

public class ThreeDSecureResult {
    @Nullable
    private final CardNonce tokenizedCard;

    ThreeDSecureResult(@Nullable CardNonce tokenizedCard) {
        this.tokenizedCard = tokenizedCard;
    }

    /** The verified card's nonce; null when the verification gave none. */
    @Nullable
    public CardNonce getTokenizedCard() {
        return tokenizedCard;
    }
}
