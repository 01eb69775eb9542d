/*
 * Injection entry point that the fragment's generated component is cast to.
 */
package app.hilt.base;

public interface FragmentInjector {
    void inject(LandingFragment fragment);
}
