/*
 * Equality is not overridden, so two markers both named A differ, and each prints as <A>.
 */
package xl

/** A named marker object, compared by identity; the name only shows in toString(). */
class UserSession(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
