/*
 * The view only forwards the taps, and implementations decide what each button does.
 */
package app.drarefen

/** The phone prompt's button actions, as its view calls them. */
interface DrareFenPresenterApi {
    fun onPositiveBtnClicked()

    fun onLaterClicked()
}
