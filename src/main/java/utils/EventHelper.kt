/*
 * Thin forwarders that let callers reach these helpers through a single object. The two app
 * helpers are imported under aliases, since the bare names inside these members would call the
 * members themselves.
 */
package utils

import android.content.Context
import app.auth2.getItemDisplayName as itemDisplayName
import app.auth2.isNetworkConnected as networkConnected
import com.app.tgtg.model.remote.item.response.Item

/** The view helpers the checkout sheet calls through one object. */
object EventHelper {
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun getItemDisplayName(context: Context?, item: Item): String = itemDisplayName(context, item)

    fun isNetworkConnected(context: Context): Boolean = networkConnected(context)
}
