/*
 * Describes one map item: where it sits and its optional texts.
 */
package app.map.cluster

import app.map.GeoPoint

interface ClusterItem {
    val position: GeoPoint
    val snippet: String?
    val title: String?
}
