/*
 * Injection hook that HiltBottomSheetDialog calls once when first attached.
 */
package app.checkout;

public interface SheetEntryPoint {
    void injectFragment();
}
