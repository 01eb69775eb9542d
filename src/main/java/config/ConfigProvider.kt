/*
 * The result is typed Any, so callers cast it to the type they expect.
 */
package config

/** Hands out a configuration value on request (see ItemActionHelper.configProvider). */
interface ConfigProvider {
    fun provideConfig(): Any
}
