/*
 * A process-wide singleton. Its features stay off until init() runs and the flag is set.
 */
package sdk;

/** Remote SDK settings; a feature is off until the settings are loaded and turn it on. */
public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();
    public static final Flags flags = new Flags();

    public boolean initialized;

    public void init() {
        initialized = true;
    }

    public static final class Flags {
        public boolean enabled;

        public boolean isEnabled() {
            // For example, enabled = true before init() still gives false.
            return INSTANCE.initialized && enabled;
        }
    }
}
