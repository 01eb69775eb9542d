package app.entries

/** A code and its name, as stored in the code-to-name maps of app.utils.Utils. */
data class EntryValue(val value: Int, val label: String)
