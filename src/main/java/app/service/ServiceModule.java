package app.service;

/**
 * Hilt module instance of the app component (AppComponent.serviceModule): it holds no state; the
 * API service it stands for comes from the shared ApiClient.
 */
public final class ServiceModule {
}
