/*
 * Int codes for the button under a help desk answer, with a two-way mapping between codes and
 * names for parcelling. Codes 3 to 5 have no entry, so name and valueOf both throw for them.
 */
package app.helpdesk

/**
 * What the button under a help desk answer does. Stored in HelpDeskQuestion.btnAction as an Int
 * (0 = no action) and written to a parcel by name.
 */
object HelpDeskButtonAction {
    const val ORDER_LIST = 1
    const val CONTACT_US = 2
    const val RECOMMEND_STORE = 6
    const val SIGN_UP = 7
    const val CAREERS = 8
    const val EDUCATION = 9
    const val PRIVACY = 10

    /**
     * Both name and valueOf read this one map; valueOf searches its values, so every listed name
     * turns back into the code it came from.
     */
    private val names = mapOf(
        ORDER_LIST to "ORDER_LIST",
        CONTACT_US to "CONTACT_US",
        RECOMMEND_STORE to "RECOMMEND_STORE",
        SIGN_UP to "SIGN_UP",
        CAREERS to "CAREERS",
        EDUCATION to "EDUCATION",
        PRIVACY to "PRIVACY"
    )

    /** The name of an action ("null" for no action); throws for a value that names none. */
    fun name(action: Int): String =
        if (action == 0) "null" else names[action] ?: throw IllegalArgumentException("No help desk action $action")

    /** The action of the given name; throws for an unknown name. */
    fun valueOf(name: String): Int =
        names.entries.firstOrNull { it.value == name }?.key
            ?: throw IllegalArgumentException("No help desk action $name")
}
