/*
 * Keeps the order of these constants fixed, because the click handling relies on ordinals.
 */
package sharing

/**
 * Tag set on each share button of the purchase-success screen, naming the app it shares to. The
 * click handler branches on the ordinal, so the order of the constants matters.
 */
enum class SharingButtonTag {
    FACEBOOK,
    SNAPCHAT,
    INSTAGRAM,
    TWITTER,
    OTHER
}
