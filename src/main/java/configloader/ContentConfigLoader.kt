/*
 * Keeps the resolver and the provider URI together for reading configuration rows.
 */
package configloader

import android.content.ContentResolver
import android.net.Uri

/**
 * Reads configuration key/value rows from a content provider URI.
 */
class ContentConfigLoader(val contentResolver: ContentResolver, val uri: Uri) {

    companion object {
        /** Column 0 is the key, column 1 its value. */
        @JvmField
        val PROJECTION = arrayOf("key", "value")
    }
}
