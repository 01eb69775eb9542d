/*
 * Supplies a cursor for a given URI, or null when the query yields none.
 */
package app.imageload;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

public interface CursorProvider {

    @Nullable
    Cursor query(Uri uri);

}
