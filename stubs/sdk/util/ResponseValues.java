/*
 * Turns a string into a new char array.
 */
package util;

/** Stand-in for the Cardinal 3DS2 SDK's answer holder (SDK not served by any registry): answers are kept as char arrays. */
public final class ResponseValues {
    private ResponseValues() {
    }

    public static char[] of(String value) {
        return value.toCharArray();
    }
}
