/*
 * Supplies the single shared UserSession to the injection framework; the bindings argument is only
 * checked for null.
 */
package app.utils;

import app.bindings.ViewBindings;
import app.database.UserSession;
import app.inject.ValueFactory;

import java.util.Objects;

/**
 * Dependency provider for the process-wide UserSession.
 */
public final class ProvidersModule implements ValueFactory {
    
    public static UserSession provideInstance(final ViewBindings viewBindings) {
        Objects.requireNonNull(viewBindings);
        final UserSession.Companion companion = UserSession.Companion;
        final UserSession instance = UserSession.INSTANCE;
        // A null session fails here with this message rather than later at the consumer.
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
