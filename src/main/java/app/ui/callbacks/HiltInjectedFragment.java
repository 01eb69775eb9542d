/*
 * Fragment base that wraps its context in a Hilt FragmentContextWrapper, lazily builds a
 * FragmentComponentManager and injects itself on the first attach. Both onAttach overloads share
 * initContextWrapper and the injected flag, so whichever runs first injects and the other only
 * ensures the wrapper exists. Injection casts this to LocationPickerFragment, so attaching an
 * instance of any other type throws ClassCastException. Layout inflation is redirected onto a
 * wrapper context, and default ViewModels come from Hilt's fragment factory.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentComponentBase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltInjectedFragment extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * Null until initContextWrapper first runs; it is then reused for the life of the instance.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Holds the isFragmentGetContextFixDisabled result, which getContext uses to decide whether to
     * answer null when there is no base context.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object lock;
    public boolean injected;

    public HiltInjectedFragment() {
        lock = new Object();
        injected = false;
    }

    public final void initContextWrapper() {
        // Runs only once, so a wrapper built for one context stays in place; onAttach(Activity)
        // checks that any later activity matches it.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A fragment without a base context returns null unless contextReady is true; otherwise
        // callers always get the wrapper, never the raw context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Same double-checked locking as the activity base: the volatile field is the fast path
        // and the lock serialises first creation.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Setting the flag first makes a later onAttach skip injection, so members are injected
        // once per instance.
        if (!injected) {
            injected = true;
            FragmentComponentBase hiltComponent = (FragmentComponentBase) generatedComponent();
            LocationPickerFragment textField1 = (LocationPickerFragment) this;
            hiltComponent.injectLocationPickerFragment(textField1);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the wrapper context instead of the plain
        // inflater context.
        inflater = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        boolean condition;
        // With no wrapper yet, this is the first attach and the check passes; with a wrapper, its
        // underlying activity must be the activity now attaching, or checkState throws
        // IllegalStateException with the message given.
        if(wrapper != null) {
            Context activity2 = FragmentComponentManager.findActivity(wrapper);
            condition = activity2 == activity;
        } else condition = true;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            FragmentComponentBase hiltComponent = (FragmentComponentBase) generatedComponent();
            LocationPickerFragment textField1 = (LocationPickerFragment) this;
            hiltComponent.injectLocationPickerFragment(textField1);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
