package com.app.tgtg.map.cluster

import app.map.cluster.ClusterItem
import app.map.cluster.ClusterItemAdapter

/** What a marker on the map stands for (an Item, for instance). */
typealias MapItem = ClusterItem

/** The map library's item wrapping a MapItem. */
typealias ClusterItemImpl = ClusterItemAdapter

/** The wrapped item of a marker. */
val ClusterItemImpl.item: MapItem
  get() = clusterItem
