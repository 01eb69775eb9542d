package app.animation;

// Injects the dependencies of the fragment that owns the component.
public interface FragmentInjector {
    /**
     * Called at most once per fragment, from onAttach.
     */
    void inject();
}
