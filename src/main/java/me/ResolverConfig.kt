/*
 * The constructor is private and the companion instance is a JvmField, so Java reads
 * ResolverConfig.instance directly.
 */
package me

/** Shared configuration of the resolvers; one instance for the process. */
class ResolverConfig private constructor() {
    companion object {
        @JvmField
        val instance: ResolverConfig = ResolverConfig()
    }
}
