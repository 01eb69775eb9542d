/*
 * Enumerates four profile fields: name, email, phone and country.
 */
package app.profile.edit

enum class EditField {
    NAME,
    EMAIL,
    PHONE,
    COUNTRY,
}
