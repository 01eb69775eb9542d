package app.di;

/**
 * Hilt module instance of the app component (AppComponent.databaseModule): it holds no state; the
 * local database and its DAOs are built by AppComponent.
 */
public final class DatabaseModule {
}
