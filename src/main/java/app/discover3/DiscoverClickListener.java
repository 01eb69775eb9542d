/*
 * Handles a click on a rating card's text button: it restyles the tapped button as chosen and
 * reports the answer true to the card holder. The button, the holder and a kind code are captured
 * at construction. Kind 0 is the only kind with behavior, and clicks with any other kind throw.
 */
package app.discover3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;

import androidx.core.content.ContextCompat;

public final class DiscoverClickListener implements View.OnClickListener {
    public final int kind;
    public final Object value;
    public final Object view;

    /**
     * Arguments come as button, holder, kind. For kind 0 they must be a TextView and a
     * DiscoverCardHolder, or the click fails with a ClassCastException.
     */
    public DiscoverClickListener(Object obj, Object obj2, int sign) {
        kind = sign;
        view = obj;
        value = obj2;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which captured action runs.
        switch (kind) {
            case 0:
                TextView textView = (TextView) this.view;
                DiscoverCardHolder holder = (DiscoverCardHolder) value;
                Intrinsics.checkNotNullParameter(textView, "$this_with");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                textView.setBackground(textView.getContext().getDrawable(R.drawable.round_corners_button_green));
                Context context = textView.getContext();
                textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                // The button stops taking clicks, and the holder's buttons are locked, before the
                // true answer is passed on.
                textView.setClickable(false);
                holder.lockButtons();
                holder.onRatingAnswer(true);
                return;
            // The other kinds of the decompiled class (lambdas of other screens and libraries)
            // have no caller in this app.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
