/*
 * Holds a challenge and its answer, both final.
 */
package submission;

import com.braintreepayments.api.r0_2;

import xa.ChallengeRequest;

/** Stand-in for the Cardinal 3DS2 SDK's challenge submission (SDK not served by any registry): the challenge and the answer to it. */
public class ChallengeSubmission {
    public final ChallengeRequest challenge;
    public final r0_2 response;

    public ChallengeSubmission(ChallengeRequest challenge, r0_2 response) {
        this.challenge = challenge;
        this.response = response;
    }
}
