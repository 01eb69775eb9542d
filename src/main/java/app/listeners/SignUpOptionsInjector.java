package app.listeners;

import com.app.tgtg.activities.access.SignUpOptionsActivity;

/**
 * Implemented by the component returned from generatedComponent() to inject the sign-up options screen.
 */
public interface SignUpOptionsInjector {
    void injectSignUpOptionsActivity(SignUpOptionsActivity signUpOptionsActivity);
}
