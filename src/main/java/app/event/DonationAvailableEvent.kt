package app.event

/** Fired when a donation was made, so that screens showing the user's impact refresh it. */
class DonationAvailableEvent
