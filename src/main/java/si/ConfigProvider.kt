/*
 * A factory for sorted maps that hold configuration values.
 */
package si

/** Creates a new, empty sorted map for a configuration value. */
interface ConfigProvider {
    fun newSortedMap(): Any
}
