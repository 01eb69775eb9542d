/*
 * Abstract activity base that acts as its own Hilt component holder. It also routes default view
 * model creation through Hilt's activity factory, so view models can be built by Hilt.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the screens whose view models come from the Hilt component (profile, privacy,
 * delete/export data, notification settings, item view, donation); they have no injected fields. The component is
 * built lazily under a lock, as in the other Hilt activity bases.
 */
public abstract class HiltViewModelActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile, so a manager set inside the lock is seen in full by threads that read it outside
     * the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both creating one.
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
        // Wraps the platform's default factory: Hilt-injected view models come from Hilt, and any
        // others fall back to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
