package strings

/** Fills the placeholders (%s ...) of a string resource's text with [args]. */
fun formatText(format: String, vararg args: Any?): String = String.format(format, *args)
