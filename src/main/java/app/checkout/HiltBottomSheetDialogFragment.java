package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.checks.StateChecks;
import app.hilt.ComponentManager;
import app.hilt.context.ContextChecks;
import app.hilt.factory.ViewModelFactories;

/**
 * Hilt base for CheckoutFragment. It has the same lifecycle as HiltBottomSheetDialog but injects
 * through FragmentInjector.
 */
public abstract class HiltBottomSheetDialogFragment extends com.google.android.material.bottomsheet.b_2 implements ComponentManager {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean useFragmentContext;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // This returns null only while the fragment is detached and the fragment context is not
        // forced.
        if (super.getContext() == null && !this.useFragmentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        // The first wrapper built is kept, so reattaching does not rebuild it.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.useFragmentContext = ContextChecks.shouldUseFragmentContext(super.getContext());
        }
    }

    @Override // app.hilt.ComponentManager
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so only one component manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.j();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Injection runs once, whichever onAttach overload comes first.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
            CheckoutFragment checkoutFragment = (CheckoutFragment) this;
            fragmentInjector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The wrapped inflater gives inflated views access to this fragment's component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;
        // Fails when a retained fragment is attached again to a different activity than the one it
        // was first wrapped with.
        StateChecks.checkState(wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
            CheckoutFragment checkoutFragment = (CheckoutFragment) this;
            fragmentInjector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final androidx.lifecycle.h0_2.b_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
