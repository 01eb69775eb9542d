package app.listeners;

import com.app.tgtg.activities.access.SignUpOptionsActivity;

/**
 * Implemented by the component returned from j() to inject the sign-up options screen.
 */
public interface SignUpOptionsInjector {
    void injectSignUpOptions(SignUpOptionsActivity signUpOptionsActivity);
}
