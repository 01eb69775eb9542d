/*
 * The constructor registers the detail listener so that injection comes before any use of the
 * context. generatedComponent builds the ActivityComponentManager on the first call and reuses it
 * after that, while the listener reads and sets the injected flag.
 */
package app.consent;

import androidx.lifecycle.ViewModelProvider;

import app.obnedor.common.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that holds the Hilt component of TrackingConsentDetailActivity and injects it
 * once a context is available.
 */
public abstract class TrackingConsentDetailBaseActivity extends BaseActivity implements GeneratedComponentManager {

  public TrackingConsentDetailBaseActivity() {
    addOnContextAvailableListener(new TrackingConsentDetailActivityListener(this));
  }

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Checked outside the lock for speed and again inside it, so concurrent first calls create
    // only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default one so that injected view models can be created.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
