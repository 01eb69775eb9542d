/*
 * Passes each new map adapter to its owner store and re-renders it.
 */
package app.store

import app.map.MapAdapter

class StoreChangeCallback(
        private val owner: Store) : (MapAdapter) -> Unit {

    override fun invoke(it: MapAdapter) {
        owner.adapter = it

        // Rendering is skipped while no store is set.
        owner.store?.let {
            owner.render()
        }
    }
}
