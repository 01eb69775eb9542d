/*
 * Offers three UI choices (native, HTML or both), none of which carries extra data.
 */
package app.challenge.types;

public enum UiType {
    NATIVE,
    HTML,
    BOTH
}
