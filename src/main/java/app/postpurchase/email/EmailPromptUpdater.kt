package app.postpurchase.email

/** What the email prompt's presenter is given as its model (EmailPromptModel sends the email). */
interface EmailPromptUpdater
