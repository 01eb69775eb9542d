/*
 * Maps the Hilt runtime's application-level entry points onto abstract methods that the concrete
 * app component implements. retainedComponentBuilder forwards to newViewComponentBuilder and
 * getDisableFragmentGetContextFix forwards to getBooleanSet, while injectApplication stays as the
 * member injection of MainApplication.
 */
package app.di;

import com.app.tgtg.MainApplication;

import java.util.Set;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * What the Hilt runtime asks of the application component (AppComponent): the builder of the
 * activity-retained component and the fragment getContext() flag set, plus the injection of the
 * application itself.
 */
public abstract class AppComponentBase implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public abstract void injectApplication(MainApplication mainApplication);

    public abstract Set<Boolean> getBooleanSet();

    public abstract ActivityRetainedComponentBuilder newViewComponentBuilder();

    @Override
    public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return newViewComponentBuilder();
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        // The subclass's set goes to Hilt's FragmentGetContextFix check unchanged, so whatever
        // fills that set decides the fragment getContext() behaviour.
        return getBooleanSet();
    }
}
