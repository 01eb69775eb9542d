/*
 * Lists the five kinds of challenge, none of which carries extra data.
 */
package app.challenge.types;

public enum ChallengeType {
    OTP,
    SINGLE_SELECT,
    MULTI_SELECT,
    OOB,
    HTML
}
