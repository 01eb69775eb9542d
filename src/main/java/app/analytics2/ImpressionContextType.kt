/*
 * The place where an item impression happened, stored and read back by its constant name.
 */
package app.analytics2

/**
 * Where an item was seen. Stored in the impressions table by name (ImpressionDao reads it back
 * ignoring case, falling back to DISCOVER), so toString must stay the name.
 */
enum class ImpressionContextType {
    /**
     * DISCOVER is also the value a stored name reads back to when it matches no constant.
     */
    DISCOVER,
    BUCKET,
    LIST,
    FAVORITE_LIST,
    DETAIL
}
