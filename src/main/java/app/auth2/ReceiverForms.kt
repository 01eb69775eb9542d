package app.auth2

import android.content.Context
import com.app.tgtg.model.remote.item.response.Item

/** Receiver form of getItemDisplayName. */
fun Context?.getItemDisplayName(item: Item): String = getItemDisplayName(this, item)
