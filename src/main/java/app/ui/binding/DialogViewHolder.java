/*
 * Holds the views of a dialog (root, title, guideline, two buttons, icon, subtitle and caption) in
 * fields typed Object, and keeps one shared instance.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class DialogViewHolder {
    public Object caption;
    public Object guideline;
    public Object icon;
    public Object negativeButton;
    public Object positiveButton;
    public Object root;
    public Object subtitle;
    public Object title;
    public static DialogViewHolder sInstance;

    public DialogViewHolder(ConstraintLayout root, TextView title, Guideline guideline,
                            Button positiveButton, Button negativeButton, ImageView icon,
                            TextView subtitle, TextView caption) {
        this.root = root;
        this.title = title;
        this.guideline = guideline;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.icon = icon;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    public DialogViewHolder() {
        this.icon = "";
    }

    /**
     * The first call creates the instance with the no-argument constructor and later calls return
     * that same object, so any field set on it is seen by all callers; sInstance is public and can
     * also be set directly.
     */
    public static DialogViewHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DialogViewHolder();
        }

        return sInstance;
    }
}
