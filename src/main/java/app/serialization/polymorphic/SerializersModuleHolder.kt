package app.serialization.polymorphic

/**
 * Shared [SerializersModuleImpl] instance.
 */

val SerializersModuleHolder = SerializersModuleImpl()
