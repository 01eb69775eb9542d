package app.exceptions

/**
 * No location could be had for the user; permissionDenied is true when location is not available
 * to the app (no permission or location turned off).
 */
class NoLocationException(val permissionDenied: Boolean) : Exception()
