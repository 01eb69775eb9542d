package app.di;

/** Builder of AppComponent.ActivityComponent, as the Hilt runtime asks for it. */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
