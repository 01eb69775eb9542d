/*
 * Gives the cookies dialog a Hilt context by wrapping the fragment's context and layout inflater,
 * so that views and view models resolve dependencies from the fragment component. Both attach
 * overloads build the wrapper and inject once, guarded by the injected flag. The wrapper and the
 * flag last as long as the fragment, and the component manager is built lazily on the first
 * request.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base dialog fragment that holds the Hilt component of CookiesDialogFragment and injects it
 * when it is attached.
 */
public abstract class TrackingConsentBaseFragment extends DialogFragment implements GeneratedComponentManager {

  /**
   * Created once in initContextWrapper and reused afterwards; onAttach rejects a later attach to a
   * different activity.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Read from the fix flag when the wrapper is built; when it is set, getContext keeps returning
   * the wrapper even after the fragment loses its host context.
   */
  public boolean disableGetContext;

  @Override
  public final Context getContext() {
    // With the default false flag, a fragment that has no host context returns null instead of
    // building a wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity, otherwise
    // checkState fails with the given message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((TrackingConsentDialogEntryPoint) generatedComponent()).injectDialog(((CookiesDialogFragment) this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((TrackingConsentDialogEntryPoint) generatedComponent()).injectDialog(((CookiesDialogFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that wraps the inflater, so they can reach the fragment's
    // component too.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
