/*
 * The AppComponent is built by the supplier handed to Hilt's ApplicationComponentManager, and
 * generatedComponent() returns what that manager holds. onCreate casts it to AppComponent and
 * injects this object as MainApplication, so every concrete subclass must be MainApplication.
 */
package di;

import android.app.Application;

import app.bindings.ViewBindings;
import converters.OrderConverters;
import app.di.AppComponent;
import app.service.ServiceModule;
import app.settings.AppSettings2;

import com.app.tgtg.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of MainApplication: owns the application component (app/di/AppComponent) and injects the
 * application before its own onCreate code runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Set to true before injectApplication is called, so the flag already reads true while
     * injection runs.
     */
    public boolean injected = false;

    /**
     * The supplier gives this application to ApplicationContextModule, so the component can hand
     * out the application context; the other modules are created new inside the supplier.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponent(new ApplicationContextModule(this), AppSettings2.INSTANCE,
                    new ViewBindings(), new app.di.DatabaseModule(), new ServiceModule(), new OrderConverters()));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injected once, before the subclass reads its injected fields.
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).injectApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
