/*
 * Marks the email prompt screen as a host for its presenter API.
 */
package app.postpurchase.email

import app.mvp.PresenterHost

interface EmailPromptView : PresenterHost<EmailPromptPresenterApi>
