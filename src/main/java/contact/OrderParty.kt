/*
 * Marks who writes a request; OrderExtra parcels it by name.
 */
package contact

/** Who is writing to support: a consumer about an order, or a store. */
enum class OrderParty {
    CONSUMER,
    STORE
}
