/*
 * Lets app code read the possibly null items grouped in one cluster.
 */
package app.map.cluster

interface Cluster<T : ClusterItem?> {
    val items: Collection<T>?
}
