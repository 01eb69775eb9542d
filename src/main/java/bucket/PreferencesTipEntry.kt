package bucket

/**
 * The header row of the bucket made from the user's preferences: the bucket's description as a
 * tip without an icon.
 */
class PreferencesTipEntry(text: String?) : QuickTipEntry(text, -1)
