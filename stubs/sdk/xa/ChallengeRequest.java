/*
 * Plain mutable fields, null until assigned.
 */
package xa;

import java.io.Serializable;

/**
 * Stand-in for the Cardinal 3DS2 SDK's challenge step-up data (SDK not served by any registry):
 * the UI type ("01" to "05"), the transaction status and the challenge completion indicator.
 */
public class ChallengeRequest implements Serializable {
    public String uiType;
    public String status;
    public String completionIndicator;
    /** The whitelisting text; when set, the screen asks whether to whitelist the merchant. */
    public String P;
}
