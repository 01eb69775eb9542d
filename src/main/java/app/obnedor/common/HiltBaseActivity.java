/*
 * Base activity that lazily builds one Hilt activity component manager behind double-checked
 * locking, and routes default view model creation through Hilt's factory, which wraps the
 * superclass factory. The constructor registers a SplashContextListener, which uses the injected
 * flag and generatedComponent to run its hook once.
 */
package app.obnedor.common;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBaseActivity extends AppCompatActivity  implements dagger.hilt.internal.GeneratedComponentManager<Object>
{

    public HiltBaseActivity()
    {
        addOnContextAvailableListener( new SplashContextListener(this) );
    }

    /**
     * Volatile, so a thread that sees a non-null value on the unlocked first check also sees a
     * fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set to true by SplashContextListener before it calls its hook, so later context-available
     * events skip it.
     */
    public boolean injected=false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized ( componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager( this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory( this,  super.getDefaultViewModelProviderFactory());
        }

}
