/*
 * Only a namespace for Reason, whose single constant is INVALID_PAYLOD.
 */
package metrics;

/** Why an event was dropped. */
public final class ErrorCode {
    public enum Reason {
        INVALID_PAYLOD
    }
}
