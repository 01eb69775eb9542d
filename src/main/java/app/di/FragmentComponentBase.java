/*
 * Gives fragment bases small entry-point interfaces, while the concrete component supplies the
 * real member injection. The final overrides route inject(LandingFragment) and
 * injectDialog(CookiesDialogFragment) to the matching abstract inject methods. The no-argument
 * inject and injectFragment do nothing at all. The abstract methods from injectFragmentOne to
 * injectFragmentSeven take no fragment and are left for the subclass to implement.
 */
package app.di;

import app.consent.CookiesDialogFragment;
import app.consent.TrackingConsentDialogEntryPoint;
import app.hilt.base.FragmentInjector;
import app.hilt.base.LandingFragment;
import app.onboarding.OnboardingBaseFragment;
import app.ui.callbacks.LocationPickerFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component as the Hilt runtime and the fragments' bases use it: the view model
 * factory and one inject method per injected fragment. Fragments without injected members inject
 * nothing.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector, app.animation.FragmentInjector,
        OnboardingBaseFragment.OnboardingFragmentInjector, TrackingConsentDialogEntryPoint, app.discover2.Injectable,
        app.checkout.FragmentInjector, app.checkout.SheetEntryPoint {

    public abstract void injectLandingFragment(LandingFragment landingFragment);

    public abstract void injectCookiesDialogFragment(CookiesDialogFragment cookiesDialogFragment);

    public abstract void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment);

    public abstract void injectFragmentOne();
    public abstract void injectFragmentTwo();
    public abstract void injectFragmentThree();
    public abstract void injectFragmentFour();
    public abstract void injectFragmentFive();
    public abstract void injectFragmentSix();
    public abstract void injectFragmentSeven();

    @Override
    public final void inject(LandingFragment fragment) {
        // This forwards to the abstract method, so callers going through FragmentInjector run the
        // concrete component's injection without knowing about injectLandingFragment.
        injectLandingFragment(fragment);
    }

    @Override
    public final void inject() {
        // A fragment without injected members.
    }

    @Override
    public final void injectFragment() {
        // The embedded checkout sheet has no injected members either.
    }

    @Override
    public final void injectDialog(CookiesDialogFragment cookiesDialogFragment) {
        // The consent dialog is routed the same way, and the argument is passed through without a
        // null check.
        injectCookiesDialogFragment(cookiesDialogFragment);
    }
}
