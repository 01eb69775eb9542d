/*
 * Maps a continue-button type to the button's resources through four separate lookups. Each lookup
 * treats any unknown type like type 3, the email button, except the background, which uses 0 for
 * anything but 1 and 2.
 */
package androidx.renderscript

import com.app.tgtg.R

/**
 * The landing screen's continue buttons (LandingContinueButton) by their 1-based type, in the order
 * the sign-up options show them: 1 Facebook, 2 Google, 3 email. Gives the background, icon, text
 * colour and text of each; a background of 0 keeps the button style's own.
 */
object LandingButtonResources {

    /** The background drawable, or 0 for the style's own. */
    @JvmStatic
    fun a(type: Int): Int = when (type) {
        // Types 1 and 2 get their own drawable. Type 3 and any other value fall to 0, so the
        // style's background stays.
        1 -> R.drawable.landing_button_facebook_bg
        2 -> R.drawable.landing_button_google_bg
        else -> 0
    }

    /** The icon left of the text. */
    @JvmStatic
    fun b(type: Int): Int = when (type) {
        // Any type other than 1 or 2 gets the email icon, 99 included.
        1 -> R.drawable.ic_landing_facebook
        2 -> R.drawable.ic_landing_google
        else -> R.drawable.ic_landing_email
    }

    /** The text colour. */
    @JvmStatic
    fun c(type: Int): Int = when (type) {
        // Only type 2 uses the dark green text. Every other type, unknown values included, gets
        // the framework white.
        2 -> R.color.brand_green_dark
        else -> android.R.color.white
    }

    /** The button text. */
    @JvmStatic
    fun d(type: Int): Int = when (type) {
        // As with the icon, any value other than 1 or 2 shows the email text.
        1 -> R.string.landing_continue_facebook
        2 -> R.string.landing_continue_google
        else -> R.string.landing_continue_email
    }
}
