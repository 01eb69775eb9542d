/*
 * Injection hook that HiltBottomSheetDialogFragment calls on its component once.
 */
package app.checkout;

public interface FragmentInjector {
    void inject();
}
