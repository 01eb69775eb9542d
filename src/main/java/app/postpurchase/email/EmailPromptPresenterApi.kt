package app.postpurchase.email

/** The email prompt's button actions, as its screen calls them. */
interface EmailPromptPresenterApi {
    fun onPositiveClick()

    fun onSkipClick()
}
