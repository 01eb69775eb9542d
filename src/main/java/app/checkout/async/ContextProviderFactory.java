package app.checkout.async;

import android.content.Context;

import inject.InstanceFactory;
import modules.ContextModule;

import java.util.Objects;

public final class ContextProviderFactory implements InstanceFactory {
    public static Context provideContext(ContextModule module) {
        Context context = module.context;
        // The provider contract forbids null, so a missing module context fails here with this
        // message instead of later at a use site.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
