/*
 * Base activity that lazily creates a single ActivityComponentManager and routes default ViewModel
 * creation through Hilt's activity factory. Its constructor registers a ContextInjectionListener,
 * so the component is first requested once a context is available.
 */
package app.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltInjectedActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public HiltInjectedActivity() {
        lock = new Object();
        injected = false;
        addOnContextAvailableListener(new ContextInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt's getActivityFactory as the one it wraps.
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
