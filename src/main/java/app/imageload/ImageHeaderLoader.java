/*
 * Bundles what image-header loading needs: the header parsers, a cursor provider, a bitmap pool
 * and a content resolver, all fixed at construction. Each instance also carries default settings
 * rather than settings supplied by the caller.
 */
package app.imageload;

import android.content.ContentResolver;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.ImageHeaderParser;
import settings.AppSettings2;

import java.util.List;

public final
class ImageHeaderLoader {

    @NonNull
    public final ContentResolver contentResolver;

    @NonNull
    public final AppSettings2 options;

    @NonNull
    public final BitmapPool bitmapPool;

    @NonNull
    public final CursorProvider cursorProvider;

    @NonNull
    public final List<ImageHeaderParser> parsers;

    /**
     * One shared default settings object that the options field of every instance points to.
     */
    public final static
    AppSettings2 emptyOptions = new AppSettings2();

    public
    ImageHeaderLoader(@NonNull List<ImageHeaderParser> parsers,
                      @NonNull CursorProvider localProvider,
                      @NonNull BitmapPool bitmapPool,
                      @NonNull ContentResolver contentResolver) {

        this.options = emptyOptions;
        this.cursorProvider = localProvider;
        this.bitmapPool = bitmapPool;
        this.contentResolver = contentResolver;
        // The list is stored by reference, so later changes the caller makes to it are visible
        // through this field.
        this.parsers = parsers;
    }

}
