/*
 * A callback for the outcome of a Play services task operation.
 */
package se;

/**
 * Told how an operation of the Play services task machinery ended: with null when it succeeded,
 * else with its failure. The result itself travels with the listener.
 */
public interface TaskCompletionListener {
    void c(Exception failure);
}
