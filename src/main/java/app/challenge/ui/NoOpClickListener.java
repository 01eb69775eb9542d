package app.challenge.ui;

import android.view.View;


/**
 * A no-op click listener.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Consumes the click without doing anything.
     */
    @Override
    public void onClick(View v) {
    }
}
