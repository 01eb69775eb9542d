package constants;

/** Stand-in for the Cardinal 3DS2 SDK's challenge answer values (SDK not served by any registry), as EMV 3DS defines them. */
public final class ResponseConstants {
    /** challengeCancel: the cardholder cancelled. */
    public static final String CANCEL_VALUE = "01";
    /** whitelistingDataEntry: the cardholder agreed, or did not. */
    public static final String CHECKED_VALUE = "Y";
    public static final String UNCHECKED_VALUE = "N";

    private ResponseConstants() {
    }
}
