/*
 * Supplies the Application to a Dagger graph. get() forwards the stored ApplicationContextModule
 * to the static provideApplication, which asks the Hilt module factory for the value and refuses a
 * null result.
 */
package app.browse.list2;

import android.app.Application;

import java.util.Objects;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class ApplicationProvider implements dagger.internal.Factory<Application> {
    private final ApplicationContextModule module;

    public ApplicationProvider(ApplicationContextModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static Application provideApplication(ApplicationContextModule module) {
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
        // A null from the module fails here with a NullPointerException carrying this message,
        // rather than reaching an injected field.
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
