/*
 * Immutable: the name is fixed at construction and may be null.
 */
package events;

/** An event handed from one listener to the next. */
public class ForwardedEvent {
    public final String name;

    public ForwardedEvent(String name) {
        this.name = name;
    }
}
