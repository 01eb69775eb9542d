/*
 * Holds only state, with no logic of its own: callers move providers from pendingProviders into
 * values themselves, and values stays null until they build it.
 */
package lazy;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * A set whose values come from providers (as Firebase components' own LazySet, which is not
 * public): providers added before the values are built wait in pendingProviders; once values
 * exists, a provider's value goes straight into it. Guarded by the instance's lock.
 */
public final class LazyValueSet<T> {
    public Set<Provider<T>> pendingProviders = new HashSet<>();
    public Set<T> values;
}
