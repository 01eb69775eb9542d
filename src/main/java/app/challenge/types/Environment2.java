package app.challenge.types;

/**
 * Enumeration that defines all the available Environments.
 */
public enum Environment2 {
    /**
     * for staging
     */
    STAGING,
    /**
     * for productive use
     */
    PRODUCTION
}
