/*
 * Supplies the application Context from an ApplicationContextModule as a Dagger factory. get
 * delegates to the static provideContext, which asks the Hilt module factory for the Context and
 * throws NullPointerException with the given message if that result is null, so callers never
 * receive null.
 */
package app.checkout.async;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Objects;

public final class ContextProviderFactory implements dagger.internal.Factory<Context> {
    private final ApplicationContextModule module;

    public ContextProviderFactory(ApplicationContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static Context provideContext(ApplicationContextModule module) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(module);
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
