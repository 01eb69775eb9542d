/*
 * Pairs an optional id with a required secret string.
 */
package app.model.filter

data class BioData(
	val id: String?,
	val secret: String
)
