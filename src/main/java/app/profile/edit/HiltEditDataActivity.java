/*
 * Base activity that wires the edit-data screen into Hilt. It owns a lazily built
 * ActivityComponentManager and registers HiltInjectionListener so injection runs once a context is
 * available. It also routes default view model creation through Hilt's factory.
 */
package app.profile.edit;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltEditDataActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * volatile is needed so the unlocked first read in generatedComponent sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by HiltInjectionListener so inject runs at most once per instance.
     */
    public boolean injected = false;

    public HiltEditDataActivity() {
        addOnContextAvailableListener(new HiltInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // lazily created with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's DefaultViewModelFactories, which returns the
        // factory used for this activity's view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
