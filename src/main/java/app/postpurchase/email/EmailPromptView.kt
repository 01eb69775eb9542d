package app.postpurchase.email

import app.presenter.PresenterHost

/**
 * Screen contract binding the email prompt to its presenter API.
 */
interface EmailPromptView : PresenterHost<EmailPromptPresenterApi>
