/*
 * Handles a click on a rating card's text button: it restyles the tapped button as chosen and
 * reports the answer false to the card holder. The constructor captures the button, the holder and
 * a kind code. Only kind 0 has behavior, and any other kind throws when clicked.
 */
package app.discover3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.R;

import androidx.core.content.ContextCompat;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object value;
    public final View view;

    /**
     * The button comes first and the kind last. For kind 0 the second argument must be a
     * DiscoverCardHolder, or the click fails with a ClassCastException.
     */
    public CardClickListener(View view, Object view2, int i) {
        kind = i;
        this.view = view;
        value = view2;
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
                // Turning off clickability stops this button from firing again. The holder's
                // buttons are locked before the answer is reported.
                textView.setClickable(false);
                holder.lockButtons();
                holder.onRatingAnswer(false);
                return;
            // The other kinds of the decompiled class (lambdas of other screens and libraries)
            // have no caller in this app.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
