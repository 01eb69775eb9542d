/*
 * Component contract whose inject is called once by HiltInjectionListener for the edit-data
 * screen.
 */
package app.profile.edit;

public interface EditDataInjector {
    void inject();
}
