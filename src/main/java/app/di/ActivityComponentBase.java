/*
 * An abstract Hilt activity component: a subclass supplies the abstract methods, and the final
 * overrides here satisfy the injector and entry-point interfaces by forwarding or by doing
 * nothing. fragmentComponentBuilder delegates to newFragmentComponentBuilder and
 * inject(LandingActivity) delegates to injectLandingActivity, so a subclass implements only the
 * abstract names. Because these overrides are final, a subclass cannot replace them.
 */
package app.di;

import app.hilt.base.LandingActivityInjector;
import app.listeners.SignUpOptionsInjector;
import app.main.MainActivityInjector;
import app.obnedor.common.SplashCallback;
import app.profile.edit.EditDataInjector;
import app.consent.TrackingConsentEntryPoint;

import com.app.tgtg.activities.access.landing.LandingActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component as the Hilt runtime and the activities' bases use it: the view model
 * factory, the fragment component builder and one inject method per injected activity. Activities
 * without injected members (the splash screen among them) inject nothing.
 */
public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        MainActivityInjector, SignUpOptionsInjector, LandingActivityInjector, SplashCallback, EditDataInjector,
        TrackingConsentEntryPoint, app.postpurchase.share.PurchaseSuccessComponent,
        app.consent.TrackingConsentDetailEntryPoint {

    /**
     * It is reached from inject(LandingActivity) below, which passes the activity unchanged.
     */
    public abstract void injectLandingActivity(LandingActivity landingActivity);

    /**
     * This is the source of fragment component builders: each call to fragmentComponentBuilder
     * returns whatever one call of this returns.
     */
    public abstract FragmentComponentBuilder newFragmentComponentBuilder();

    /**
     * Nineteen parameterless inject methods are left for the subclass to implement; nothing in
     * this class calls them.
     */
    public abstract void injectActivityOne();
    public abstract void injectActivityTwo();
    public abstract void injectActivityThree();
    public abstract void injectActivityFour();
    public abstract void injectActivityFive();
    public abstract void injectActivitySix();
    public abstract void injectActivitySeven();
    public abstract void injectActivityEight();
    public abstract void injectActivityNine();
    public abstract void injectActivityTen();
    public abstract void injectActivityEleven();
    public abstract void injectActivityTwelve();
    public abstract void injectActivityThirteen();
    public abstract void injectActivityFourteen();
    public abstract void injectActivityFifteen();
    public abstract void injectActivitySixteen();
    public abstract void injectActivitySeventeen();
    public abstract void injectActivityEighteen();
    public abstract void injectActivityNineteen();

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return newFragmentComponentBuilder();
    }

    @Override
    public final void inject(LandingActivity activity) {
        injectLandingActivity(activity);
    }

    @Override
    public final void inject() {
        // The edit-data screen has no injected members; its view model comes from the factory.
    }

    @Override
    public final void injectTrackingConsent() {
        // The tracking consent screen has no injected members; its view model comes from the factory.
    }

    @Override
    public final void injectTrackingConsentDetail() {
        // The tracking consent detail screen has no injected members.
    }

    /**
     * These no-op overrides exist because the class implements those interfaces, and making them
     * final stops a subclass from adding injection there.
     */
    @Override
    public final void onSplashContinue() {
        // The splash screen has no injected members.
    }
}
