/*
 * An injection entry point through which the activity's generated component fills a MainActivity.
 */
package app.main;

import com.app.tgtg.activities.main.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
