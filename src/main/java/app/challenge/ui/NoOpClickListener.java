package app.challenge.ui;

import android.view.View;

import widgets.ClickListener;

/**
 * A no-op click listener.
 */
public final class NoOpClickListener implements ClickListener {

    /**
     * Consumes the click without doing anything.
     */
    @Override
    public void onClick(View v) {
    }
}
