/*
 * Does the Hilt wiring of the onboarding fragment by hand: getContext and the layout inflater hand
 * out context wrappers tied to the fragment component, onAttach injects, and the default view
 * model factory goes through Hilt's. The component manager is built lazily with double-checked
 * locking on componentLock, and the volatile field makes a manager built on one thread fully
 * visible to the others. Injection casts the component to OnboardingFragmentInjector and passes
 * this as OnboardingFragment, so only that subclass may extend this class.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the onboarding pager fragment: wraps its context, injects once on attach and builds
 * its component lazily under a lock (as the landing fragment's base does).
 */
public abstract class OnboardingBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    /**
     * The wrapper is built once and reused; it needs the base context, so it can only be built
     * after attach.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no base context to wrap, so null is returned, as Fragment does.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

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

    private void inject() {
        // Both onAttach overloads can run for one attach; the flag limits injection to the first.
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector) generatedComponent()).injectOnboardingFragment((OnboardingFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper, so views it inflates see the fragment
        // component's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Implemented by the generated fragment component. */
    public interface OnboardingFragmentInjector {
        void injectOnboardingFragment(OnboardingFragment fragment);
    }
}
