package app.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;
import app.hilt.ComponentHolder;
import app.hilt.ViewModelFactories;

public abstract class HiltInjectedActivity extends BaseActivity
        implements ComponentHolder {

    /**
     * volatile makes a manager written under the lock visible to threads that read it without the
     * lock.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object lock;
    public boolean injected;

    public HiltInjectedActivity() {
        lock = new Object();
        injected = false;
        // Registered in the constructor so injection runs when a context first becomes available.
        addOnContextAvailableListener(new ContextInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is only taken while the manager is still null, and it
        // is created at most once.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.j();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories
                .forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
