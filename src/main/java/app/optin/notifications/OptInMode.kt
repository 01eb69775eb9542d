/*
 * Lists the flows in which the opt-in screen can be shown.
 */
package app.optin.notifications

enum class OptInMode {
    SIGNUP,
    LOGIN,
    REOPTIN
}
