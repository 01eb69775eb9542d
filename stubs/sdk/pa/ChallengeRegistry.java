/*
 * One shared instance; reset nulls its field.
 */
package pa;

/** Stand-in for the Cardinal 3DS2 SDK's registry of the running challenge (SDK not served by any registry). */
public final class ChallengeRegistry {
    private static final ChallengeRegistry INSTANCE = new ChallengeRegistry();

    private Object current;

    public static ChallengeRegistry getInstance() {
        return INSTANCE;
    }

    /** Forgets the running challenge. */
    public synchronized void reset() {
        current = null;
    }
}
