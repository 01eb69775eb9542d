package app.obnedor.common;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBaseActivity extends AppCompatActivity  implements fk.b_2
{

    public HiltBaseActivity()
    {
        // Registered in the constructor so it is in place before the context becomes available.
        addOnContextAvailableListener( new SplashContextListener(this) );
    }

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected=false;

    @Override
    public final Object j() {
        // Double-checked locking; the volatile field lets the unlocked read see a fully built
        // manager, and the lock prevents building two.
        if (componentManager == null) {
            synchronized ( componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2( this);
                }
            }
        }
        return componentManager.j();
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dk.a_2.a( this,  super.getDefaultViewModelProviderFactory());
        }

}
