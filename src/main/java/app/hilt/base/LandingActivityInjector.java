/*
 * Injection entry point that the activity's generated component is cast to.
 */
package app.hilt.base;

import com.app.tgtg.activities.access.landing.LandingActivity;

public interface LandingActivityInjector {
    void inject(LandingActivity activity);
}
