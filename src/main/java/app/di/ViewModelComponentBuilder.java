package app.di;

/** Builder of AppComponent.ViewModelComponent, as the Hilt view model factory asks for it. */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
