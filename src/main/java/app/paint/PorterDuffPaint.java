/*
 * Paint subclass whose constructors can set Paint flags and a PorterDuff transfer mode, and whose
 * text-locale setter is overridden to do nothing.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class PorterDuffPaint extends Paint {
    public PorterDuffPaint() {
    }

    public PorterDuffPaint(int i) {
        super(i);
    }

    public PorterDuffPaint(PorterDuff.Mode porterDuff) {
        setXfermode(new PorterDuffXfermode(porterDuff));
    }

    public PorterDuffPaint(int i, PorterDuff.Mode porterDuff) {
        // Starts with flag value 1, which is Paint.ANTI_ALIAS_FLAG, before setting the transfer
        // mode.
        super(1);
        setXfermode(new PorterDuffXfermode(porterDuff));
    }

    // Locale changes are ignored.
    @Override
    public final void setTextLocales(LocaleList localeList) {
    }
}
