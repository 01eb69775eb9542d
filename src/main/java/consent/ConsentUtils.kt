/*
 * Decides whether tracking consent must be asked before tracking starts, by checking one country
 * code against a fixed set.
 */
package consent

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Whether tracking needs the user's explicit consent before it may start: so in the EU/EEA, the
 * UK and Switzerland. The country is the SIM's, else the mobile network's, else the device
 * locale's.
 */
object ConsentUtils {

    /**
     * These are upper-case ISO codes, so the device value is upper-cased with Locale.ROOT before
     * the lookup.
     */
    private val CONSENT_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "IS", "LI", "NO", "GB", "CH"
    )

    @JvmStatic
    fun isConsentRequired(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Nulls, as when there is no telephony service, are dropped and blank codes are skipped,
        // so an empty locale country gives null.
        val country = listOfNotNull(
            telephony?.simCountryIso,
            telephony?.networkCountryIso,
            Locale.getDefault().country
        ).firstOrNull { it.isNotBlank() }
        // With no country known at all, consent is asked for.
        return country == null || country.uppercase(Locale.ROOT) in CONSENT_COUNTRIES
    }
}
