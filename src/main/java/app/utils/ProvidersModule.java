package app.utils;

import app.bindings.ViewBindings;
import app.database.UserDataManager;
import app.inject.ValueFactory;

import java.util.Objects;

/**
 * Dependency provider for the process-wide UserDataManager.
 */
public final class ProvidersModule implements ValueFactory {
    
    public static UserDataManager provideInstance(final ViewBindings viewBindings) {
        // The argument is only checked for null; the returned value never depends on it.
        Objects.requireNonNull(viewBindings);
        final UserDataManager.Companion companion = UserDataManager.Companion;
        final UserDataManager instance = UserDataManager.INSTANCE;
        // Fails fast if the singleton is not initialised yet, instead of injecting null.
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
