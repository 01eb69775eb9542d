/*
 * Neither class holds logic. The launcher field is public and mutable, so the code that registers
 * a launcher stores it there, and the code that handles the result clears it.
 */
package login;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.facebook.CallbackManager;

/**
 * Facebook login started through an androidx activity-result registry (the SDK's own delegate
 * for this, in LoginManager, is not public): the login activity's result goes to the callback
 * manager.
 */
public final class LoginHelper {
    /**
     * The private constructor means the outer class only groups the nested types.
     */
    private LoginHelper() {
    }

    /** Starts the login screen for one callback manager. */
    public static final class Host {
        /** Told the result of the login screen. */
        public final CallbackManager callbackManager;

        public Host(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        /** The launcher registered for one login; cleared once its result has arrived. */
        public static final class LauncherHolder {
            public ActivityResultLauncher<Intent> launcher;
        }
    }
}
