/*
 * Returns a result on demand when asked for it.
 */
package results;

/**
 * A source whose result a queued task fetches when it runs.
 */
public interface ResultProvider {

    Object provideResult();
}
