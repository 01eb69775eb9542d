/*
 * An immutable on/off setting for an SDK.
 */
package sdkutil;

/** The application's settings for an SDK. */
public final class AppConfig {
    public final boolean enabled;

    public AppConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
