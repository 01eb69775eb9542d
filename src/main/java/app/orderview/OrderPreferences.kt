/*
 * Wraps one key of the settings file as a nullable property.
 */
package app.orderview

import app.settings.AppSettings2

/**
 * Order state kept in the app preferences: the id of the last order whose redeem window ended
 * without a redeem.
 */
object OrderPreferences {
    var unredeemedOrderId: String?
        get() = AppSettings2.settings.getString("unredeemedOrderId", null)
        set(value) {
            // Assigning null removes the key, so the getter returns null again; apply() writes in
            // the background.
            AppSettings2.settings.edit().putString("unredeemedOrderId", value).apply()
        }
}
