package app.di;

/** Builder of AppComponent.ActivityRetainedComponentImpl, as the Hilt runtime asks for it. */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
}
