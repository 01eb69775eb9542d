/*
 * Adapts the activity-retained component to two Hilt runtime entry points: the activity component
 * builder and the retained lifecycle. Each final override only forwards to an abstract method, so
 * the concrete component supplies newActivityComponentBuilder and getViewModelLifecycle, and the
 * runtime only ever calls the Hilt-facing names.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained component (one per activity, kept across configuration changes): builds
 * the activity components and owns the retained lifecycle.
 */
public abstract class ActivityRetainedComponentBuilderBase implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    public abstract ActivityComponentBuilder newActivityComponentBuilder();

    public abstract ActivityRetainedLifecycle getViewModelLifecycle();

    @Override
    public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // No cast is needed because the app's ActivityComponentBuilder extends the Hilt builder
        // interface.
        return newActivityComponentBuilder();
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return getViewModelLifecycle();
    }
}
