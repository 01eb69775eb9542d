package app.ui.callbacks;

/**
 * A callback interface for actions that don't need to pass data.
 */
public interface Callback {
    /**
     * Called once the action has finished.
     */
    void onDone();
}
