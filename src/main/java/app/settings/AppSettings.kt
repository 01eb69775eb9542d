package app.settings

/** The same local settings, under the name some callers use. */
typealias AppSettings = AppSettings2
