/*
 * Names the three option fields an options sheet can be shown for.
 */
package app.contactus

enum class ContactFieldType {
    REASON, TOPIC, ORDER
}
