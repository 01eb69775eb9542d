package app.auth2

/** Receiver form of isInvalidEmail: null, empty or not an email address. */
fun String?.isInvalidEmail(): Boolean = isInvalidEmail(this)

/** Receiver form of isInvalidPhoneNumber: null or not a valid (international) phone number. */
fun String?.isInvalidPhoneNumber(): Boolean = isInvalidPhoneNumber(this)
