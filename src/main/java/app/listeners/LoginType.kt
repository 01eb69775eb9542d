/*
 * The constant names are used as strings, for example as the Type analytics property.
 */
package app.listeners

/** How the user signed in; reported to the login listeners and to analytics. */
enum class LoginType {
    EMAIL_USER,
    FACEBOOK_USER,
    GOOGLE_USER
}
