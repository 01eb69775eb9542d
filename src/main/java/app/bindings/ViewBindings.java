package app.bindings;

/**
 * Hilt module instance of the app component (AppComponent.networkModule): it holds no state; the
 * values it stands for (the session, analytics) are the app's singletons.
 */
public final class ViewBindings {
}
