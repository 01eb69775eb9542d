package app.listeners;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;

/**
 * Base activity whose component manager is built lazily and used both for injection and for view
 * model creation.
 */
public abstract class InjectableActivity extends BaseActivity implements fk.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so injection runs before the activity first gets its
        // context.
        addOnContextAvailableListener(new SignUpOptionsContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created through the component.
        return dk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object j() {
        // Double-checked lock; the field is volatile so other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.j();
    }
}
